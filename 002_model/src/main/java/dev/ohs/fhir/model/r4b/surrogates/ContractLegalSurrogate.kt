/*
 * Converts a Contract.Legal to and from a serializable surrogate that keeps the same id, content
 * and extension lists, with null in the surrogate standing for an empty list in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ContractLegalContentSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractLegalSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(ContractLegalContentSerializer::class)
  var content: Contract.Legal.Content,
) {
  /**
   * A null extension list becomes an empty list, so the model built here gets no null lists.
   */
  fun toModel() =
    Contract.Legal(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      content = content,
    )

  companion object {
    // Empty lists become null, so an empty list and an absent one produce the same surrogate.
    fun fromModel(model: Contract.Legal) =
      model.run {
        ContractLegalSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          content = content,
        )
      }
  }
}
