/*
 * Maps a ChargeItemDefinition.Applicability to and from a flat serializable form in which each
 * string field is split into its raw value and a companion Element stored under the same key
 * prefixed with an underscore. fromModel flattens the model for encoding, and toModel rebuilds it
 * after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ChargeItemDefinition
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ChargeItemDefinitionApplicabilitySurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: kotlin.String? = null,
  @SerialName("_description") var _description: Element? = null,
  var language: kotlin.String? = null,
  @SerialName("_language") var _language: Element? = null,
  var expression: kotlin.String? = null,
  @SerialName("_expression") var _expression: Element? = null,
) {
  /**
   * Lists that are missing after decoding become empty lists. Each String.of call joins a value
   * with its companion Element into one model field.
   */
  fun toModel(): ChargeItemDefinition.Applicability = ChargeItemDefinition.Applicability(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    description = String.of(description, _description),
    language = String.of(language, _language),
    expression = String.of(expression, _expression),
  )

  companion object {
    public fun fromModel(model: ChargeItemDefinition.Applicability):
        ChargeItemDefinitionApplicabilitySurrogate = with(model) {
      // Empty extension lists become null here, the reverse of toModel. A missing string field
      // sets both its value and its Element to null.
      ChargeItemDefinitionApplicabilitySurrogate(
        id = id,
        extension = extension.takeIf { it.isNotEmpty() },
        modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
        description = description?.value,
        _description = description?.toElement(),
        language = language?.value,
        _language = language?.toElement(),
        expression = expression?.value,
        _expression = expression?.toElement(),
      )
    }
  }
}
