/*
 * Holds a designation of an included value set concept in a flat, serializable form, where each
 * primitive is split into a plain value and an underscore-prefixed Element carrying its id and
 * extensions. fromModel flattens a model designation into this shape and toModel rebuilds one, so
 * round trips pass through both.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

@Serializable
data class ValueSetComposeIncludeConceptDesignationSurrogate(
  var id: String? = null,
  var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = CodingSerializer::class)
  var use: Coding? = null,
  var additionalUse: List<
    @Serializable(with = CodingSerializer::class)
    Coding
  >? = null,
  var value: String? = null,
  var _value: Element? = null,
) {
  /**
   * Absent lists become empty lists, and each value is recombined with its Element through the
   * type's of factory; the !! throws when String.of returns null.
   */
  fun toModel(): ValueSet.Compose.Include.Concept.Designation =
    ValueSet.Compose.Include.Concept.Designation(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      language = Code.of(language, _language),
      use = use,
      additionalUse = additionalUse ?: emptyList(),
      value = dev.ohs.fhir.model.r5.String.of(value, _value)!!,
    )

  companion object {
    // Empty lists are stored as null so they can be left out when serialized, and toModel turns
    // them back into empty lists.
    fun fromModel(model: ValueSet.Compose.Include.Concept.Designation) =
      ValueSetComposeIncludeConceptDesignationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        language = model.language?.value,
        _language = model.language?.toElement(),
        use = model.use,
        additionalUse = model.additionalUse.ifEmpty { null },
        value = model.value.value,
        _value = model.value.toElement(),
      )
  }
}
