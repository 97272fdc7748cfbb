/*
 * Converts the warning part of a clinical use definition between a flat serializable form and the
 * model class. toModel turns null extension lists into empty lists and merges the description text
 * with its sibling element into one Markdown value. fromModel splits that value back apart and
 * stores empty lists as null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalUseDefinition
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * The fields follow the JSON form, where a value and its extra element data come under separate
 * keys: description and _description.
 */
@Serializable
data class ClinicalUseDefinitionWarningSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept? = null
) {
  fun toModel(): ClinicalUseDefinition.Warning {
    // The arguments are positional, so their order must match the Warning constructor: id,
    // extension, modifierExtension, description, code.
    return dev.ohs.fhir.model.r5.ClinicalUseDefinition.Warning(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      dev.ohs.fhir.model.r5.Markdown.of(description, _description),
      code
    )
  }

  companion object {
    fun fromModel(
      model: ClinicalUseDefinition.Warning
    ): ClinicalUseDefinitionWarningSurrogate {
      // When the model has no description, both description and _description become null.
      return ClinicalUseDefinitionWarningSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        code = model.code
      )
    }
  }
}
