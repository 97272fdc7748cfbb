/*
 * Carries Contract.Rule through kotlinx serialization: the model converts to this surrogate and
 * back. Extension lists are nullable here but non-null in the model, and content, which is
 * required, is encoded by its own serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ContractRuleContentSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ContractRuleSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ContractRuleContentSerializer::class)
  public var content: Contract.Rule.Content,
) {
  /**
   * A missing extension or modifierExtension list becomes an empty list, so the model never holds
   * null.
   */
  public fun toModel(): Contract.Rule = Contract.Rule(id, extension ?: emptyList(),
      modifierExtension ?: emptyList(), content)

  public companion object {
    // Empty lists are stored as null, so toModel followed by fromModel maps an empty list to null.
    public fun fromModel(model: Contract.Rule): ContractRuleSurrogate = ContractRuleSurrogate(model.id,
        model.extension.ifEmpty { null }, model.modifierExtension.ifEmpty { null }, model.content)
  }
}
