/*
 * Converts a specimen feature between the model type and a flat serializable form. fromModel
 * splits the description into its primitive value and its element part, and toModel joins them
 * back together.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Specimen
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SpecimenFeatureSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept,
  var description: String? = null,
  var _description: Element? = null,
) {
  companion object {
    /**
     * Empty extension lists become null, and toModel turns a null list back into an empty one.
     */
    fun fromModel(model: Specimen.Feature): SpecimenFeatureSurrogate =
      SpecimenFeatureSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        type = model.type,
        description = model.description.value,
        _description = model.description.toElement(),
      )
  }

  /**
   * The !! throws a NullPointerException if String.of returns null for this description and
   * _description pair.
   */
  fun toModel(): Specimen.Feature =
    Specimen.Feature(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      description = dev.ohs.fhir.model.r5.String.of(value = description, element = _description)!!,
    )
}
