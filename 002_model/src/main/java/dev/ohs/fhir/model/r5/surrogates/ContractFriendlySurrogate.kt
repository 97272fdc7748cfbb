/*
 * Serves as the serializable form of Contract.Friendly: kotlinx.serialization reads and writes
 * this class, while toModel and fromModel convert it to and from the model, turning absent
 * extension lists into empty ones and back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ContractFriendlyContentSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractFriendlySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ContractFriendlyContentSerializer::class)
  var content: Contract.Friendly.Content,
) {
  /**
   * Null extension lists become empty lists, so the built model never holds null for them.
   */
  fun toModel(): Contract.Friendly =
    Contract.Friendly(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      content = content,
    )

  companion object {
    // Empty lists become null, the reverse of toModel, so a round trip still yields empty lists.
    fun fromModel(model: Contract.Friendly): ContractFriendlySurrogate =
      ContractFriendlySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        content = model.content,
      )
  }
}
