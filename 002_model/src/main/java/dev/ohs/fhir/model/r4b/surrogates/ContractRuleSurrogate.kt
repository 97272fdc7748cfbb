/*
 * Converts a Contract.Rule to and from a form kotlinx.serialization can handle, with content
 * encoded through ContractRuleContentSerializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ContractRuleContentSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractRuleSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = ContractRuleContentSerializer::class) var content: Contract.Rule.Content,
) {
  /**
   * Null extension lists become empty lists, so the model never holds a null list.
   */
  fun toModel(): Contract.Rule =
    Contract.Rule(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      content = content,
    )

  companion object {
    // Empty lists become null, so a rule without extensions gets null fields here rather than
    // empty lists.
    fun fromModel(model: Contract.Rule) =
      ContractRuleSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        content = model.content,
      )
  }
}
