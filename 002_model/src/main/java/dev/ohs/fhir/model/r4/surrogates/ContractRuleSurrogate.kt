/*
 * Converts a Contract.Rule to and from a flat serializable form, with the content field encoded by
 * ContractRuleContentSerializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ContractRuleContentSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ContractRuleSurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    @Serializable(ContractRuleContentSerializer::class) public var content: Contract.Rule.Content,
) {
  public companion object {
    /**
     * Empty extension lists become null, so a rule with no extensions gives a surrogate whose
     * extension and modifierExtension are both null.
     */
    public fun fromModel(model: Contract.Rule): ContractRuleSurrogate =
        ContractRuleSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            content = model.content,
        )
  }

  /**
   * orEmpty turns null lists back into empty ones, so fromModel followed by toModel gives back the
   * same id, lists and content.
   */
  public fun toModel(): Contract.Rule =
      Contract.Rule(
          id = this.id,
          extension = this.extension.orEmpty(),
          modifierExtension = this.modifierExtension.orEmpty(),
          content = this.content,
      )
}
