/*
 * Converts a Specimen.Container to and from a flat form that kotlinx.serialization can encode,
 * with Reference and Quantity going through their own serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Specimen
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * device has no default, so decoding fails when that key is absent.
 */
@Serializable
internal data class SpecimenContainerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(ReferenceSerializer::class) var device: Reference,
  @Serializable(ReferenceSerializer::class) var location: Reference? = null,
  @Serializable(QuantitySerializer::class) var specimenQuantity: Quantity? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null there.
   */
  fun toModel() =
    Specimen.Container(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      device = device,
      location = location,
      specimenQuantity = specimenQuantity,
    )

  companion object {
    // Empty lists become null, which is what a decoded surrogate without those keys holds, and
    // toModel restores them as empty lists.
    fun fromModel(model: Specimen.Container) =
      SpecimenContainerSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        device = model.device,
        location = model.location,
        specimenQuantity = model.specimenQuantity,
      )
  }
}
