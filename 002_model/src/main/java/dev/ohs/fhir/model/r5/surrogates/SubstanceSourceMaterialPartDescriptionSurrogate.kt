/*
 * Converts a SubstanceSourceMaterial.PartDescription to and from a kotlinx-serializable form:
 * fromModel builds this surrogate and toModel turns it back into the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstanceSourceMaterial
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so kotlinx.serialization treats each one as optional when
 * decoding; extensions and codeable concepts go through their own serializers.
 */
@Serializable
data class SubstanceSourceMaterialPartDescriptionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var part: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var partLocation: CodeableConcept? = null
) {
  /**
   * A null extension or modifierExtension list becomes an empty list, so the model never holds
   * null lists; id, part and partLocation pass through as they are, null included.
   */
  fun toModel(): SubstanceSourceMaterial.PartDescription =
    SubstanceSourceMaterial.PartDescription(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      part = part,
      partLocation = partLocation,
    )

  companion object {
    // Empty extension lists become null, the inverse of toModel, so an empty list survives a round
    // trip as an empty list.
    fun fromModel(model: SubstanceSourceMaterial.PartDescription): SubstanceSourceMaterialPartDescriptionSurrogate =
      SubstanceSourceMaterialPartDescriptionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        part = model.part,
        partLocation = model.partLocation,
      )
  }
}
