/*
 * Holds a Manipulation in the flat JSON shape, where the description's value and its element
 * metadata are split into description and _description. toModel and fromModel convert between this
 * shape and the model, and time passes through unchanged under its own serializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.BiologicallyDerivedProduct.Manipulation
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.BiologicallyDerivedProductManipulationTimeSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class BiologicallyDerivedProductManipulationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(BiologicallyDerivedProductManipulationTimeSerializer::class)
  var time: Manipulation.Time? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for either of them.
   */
  fun toModel(): Manipulation =
    Manipulation(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      time = time,
    )

  companion object {
    // Empty extension lists are stored as null, the reverse of toModel; the description is split
    // back into its value and element parts.
    fun fromModel(model: Manipulation) =
      BiologicallyDerivedProductManipulationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        time = model.time,
      )
  }
}
