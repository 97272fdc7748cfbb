/*
 * Holds an implementation guide definition parameter in a flat serializable form and converts it
 * to and from the model type. The string value is split into a plain value field and an Element in
 * _value. Empty extension lists are stored as null here and become empty lists again in toModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ImplementationGuide
import kotlinx.serialization.Serializable

@Serializable
data class ImplementationGuideDefinitionParameterSurrogate (
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: Coding,
  var value: String? = null,
  var _value: Element? = null
) {
  /**
   * The !! throws if String.of returns null for the given value and _value pair.
   */
  fun toModel() = ImplementationGuide.Definition.Parameter(
    id,
    extension ?: emptyList(),
    modifierExtension ?: emptyList(),
    code,
    dev.ohs.fhir.model.r5.String.of(value, _value)!!
  )

  companion object {
    // takeIf turns an empty extension list into null, so the field is left out of the serialized
    // form.
    fun fromModel(model: ImplementationGuide.Definition.Parameter): ImplementationGuideDefinitionParameterSurrogate {
      return ImplementationGuideDefinitionParameterSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code,
        value = model.value.value,
        _value = model.value.toElement()
      )
    }
  }
}
