package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstanceSourceMaterial
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * This flat form exists only for serialization.
 */
@Serializable
internal data class SubstanceSourceMaterialPartDescriptionSurrogate(

  /* Unique id for the element within a resource. */
  var id: String? = null,

  /* Additional content defined by implementations. */
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /* Extensions that cannot be ignored. */
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /* Entity of anatomical origin of source material within an organism. */
  @Serializable(with = CodeableConceptSerializer::class)
  var part: CodeableConcept? = null,

  /* The specific location within the part where the element is located. */
  @Serializable(with = CodeableConceptSerializer::class)
  var partLocation: CodeableConcept? = null,
) {

  /**
   * Null lists become empty lists because the model's extension fields are non-null.
   */
  fun toModel() =
    SubstanceSourceMaterial.PartDescription(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      part = part,
      partLocation = partLocation,
    )

  companion object {
    // Empty lists become null, so an empty list and an absent one end up as the same surrogate
    // value; toModel turns that null back into an empty list, so the model round-trips unchanged.
    fun fromModel(model: SubstanceSourceMaterial.PartDescription) =
      SubstanceSourceMaterialPartDescriptionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        part = model.part,
        partLocation = model.partLocation,
      )
  }
}
