/*
 * Carries Contract.Legal through kotlinx serialization as a surrogate; fromModel builds it from
 * the model, toModel turns it back, and the serializers named on its fields handle extensions and
 * content.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ContractLegalContentSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ContractLegalSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? =
    null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(ContractLegalContentSerializer::class)
  var content: Contract.Legal.Content,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null for them.
   */
  fun toModel(): Contract.Legal =
    Contract.Legal(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      content = this.content,
    )

  companion object {
    // Empty lists become null, the inverse of toModel, so empty and absent lists produce the same
    // model.
    fun fromModel(model: Contract.Legal): ContractLegalSurrogate =
      ContractLegalSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        content = model.content,
      )
  }
}
