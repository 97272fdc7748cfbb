/*
 * Converts a code system concept designation between its model type and a flat serializable form,
 * where each primitive field is split into a raw value plus an underscore-prefixed Element
 * sibling. toModel builds the model from the surrogate, and fromModel does the reverse.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeSystem
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CodeSystemConceptDesignationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = CodingSerializer::class) var use: Coding? = null,
  var additionalUse: List<@Serializable(with = CodingSerializer::class) Coding>? = null,
  var value: String? = null,
  var _value: Element? = null,
) {
  /**
   * Null lists become empty lists. The !! on value throws NullPointerException whenever String.of
   * yields null, while language carries no such check and may stay null.
   */
  fun toModel(): CodeSystem.Concept.Designation {
    return CodeSystem.Concept.Designation(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      language = Code.of(value = language, element = _language),
      use = use,
      additionalUse = additionalUse ?: listOf(),
      value = dev.ohs.fhir.model.r5.String.of(value = value, element = _value)!!,
    )
  }

  companion object {

    /**
     * Empty lists become null, the opposite of toModel's defaulting. A null language leaves both
     * language and _language null.
     */
    fun fromModel(model: CodeSystem.Concept.Designation): CodeSystemConceptDesignationSurrogate {
      return CodeSystemConceptDesignationSurrogate(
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
}
