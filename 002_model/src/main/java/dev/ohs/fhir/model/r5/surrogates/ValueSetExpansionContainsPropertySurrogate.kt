/*
 * Converts ValueSet.Expansion.Contains.Property to and from a serializable shape in which the code
 * is split into a string and an `_code` Element, and empty lists are held as null. fromModel
 * builds the surrogate from the model, and toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.serializers.ValueSetExpansionContainsPropertyValueSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ValueSetExpansionContainsPropertySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  @Serializable(with = ValueSetExpansionContainsPropertyValueSerializer::class)
  var value: ValueSet.Expansion.Contains.Property.Value,
  var subProperty: List<ValueSet.Expansion.Contains.Property.SubProperty>? = null,
) {
  /**
   * Null lists become empty lists. Code.of merges the string and the Element, and `!!` throws if
   * it returns null.
   */
  fun toModel() =
    ValueSet.Expansion.Contains.Property(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      code = Code.of(code, _code)!!,
      value = value,
      subProperty = subProperty ?: listOf(),
    )

  companion object {
    // takeIf turns each empty list into null, so an empty list survives a round trip as empty
    // again.
    fun fromModel(model: ValueSet.Expansion.Contains.Property) =
      ValueSetExpansionContainsPropertySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.value,
        _code = model.code.toElement(),
        value = model.value,
        subProperty = model.subProperty.takeIf { it.isNotEmpty() },
      )
  }
}
