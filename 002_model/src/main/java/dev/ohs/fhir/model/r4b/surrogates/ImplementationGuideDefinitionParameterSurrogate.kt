/*
 * Converts an implementation guide definition parameter between its model form and a flat
 * serializable form, where each primitive's value and its element metadata sit in paired fields
 * (code with _code, value with _value). toModel and fromModel are meant to round-trip, with
 * extension lists stored as null when empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ImplementationGuide
import kotlinx.serialization.Serializable

@Serializable
internal data class ImplementationGuideDefinitionParameterSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var `value`: String? = null,
  var _value: Element? = null,
) {
  /**
   * Throws NullPointerException if code is null, or if String.of returns null for value and
   * _value.
   */
  fun toModel(): ImplementationGuide.Definition.Parameter {
    return ImplementationGuide.Definition.Parameter(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = Enumeration.of(ImplementationGuide.GuideParameterCode.fromCode(code!!), _code),
      `value` = dev.ohs.fhir.model.r4b.String.of(`value`, _value)!!,
    )
  }

  companion object {
    fun fromModel(
      model: ImplementationGuide.Definition.Parameter
    ): ImplementationGuideDefinitionParameterSurrogate {
      // Empty extension lists become null, which toModel turns back into empty lists.
      return ImplementationGuideDefinitionParameterSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.value?.code,
        _code = model.code.toElement(),
        `value` = model.value.value,
        _value = model.value.toElement(),
      )
    }
  }
}
