/*
 * Holds the JSON shape of a ChargeItemDefinition applicability element and converts it to and from
 * the model class. Each primitive field is kept as a raw value plus an underscore-prefixed Element
 * holding that value's id and extensions, following the FHIR JSON convention. toModel joins each
 * pair into one model String, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ChargeItemDefinition
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/** Whether or not the billing code is applicable */
@Serializable
public data class ChargeItemDefinitionApplicabilitySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /** Natural language description of the condition */
  public var description: String? = null,
  /** Extension container element for [description] */
  public var _description: Element? = null,
  /** Language of the expression */
  public var language: String? = null,
  /** Extension container element for [language] */
  public var _language: Element? = null,
  /** Boolean-valued expression */
  public var expression: String? = null,
  /** Extension container element for [expression] */
  public var _expression: Element? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null there. Each text field
   * is built by String.of from its value and its companion element.
   */
  public fun toModel(): ChargeItemDefinition.Applicability =
    ChargeItemDefinition.Applicability(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      language = dev.ohs.fhir.model.r4.String.of(language, _language),
      expression = dev.ohs.fhir.model.r4.String.of(expression, _expression),
    )

  public companion object {
    // Empty lists map back to null, the reverse of toModel. For example, an empty extension list
    // gives null here, and toModel turns that null back into an empty list.
    public fun fromModel(model: ChargeItemDefinition.Applicability): ChargeItemDefinitionApplicabilitySurrogate =
      ChargeItemDefinitionApplicabilitySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        expression = model.expression?.value,
        _expression = model.expression?.toElement(),
      )
  }
}
