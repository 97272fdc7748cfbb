/*
 * Holds the fields of a Contract.Legal in a serializable form and converts them to and from the
 * model. Absent extension lists map to empty lists, and empty ones map back to null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ContractLegalContentSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Only content has no default, so it is the one field that must be supplied.
 */
@Serializable
data class ContractLegalSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  // Contract Legal Content
  @Serializable(with = ContractLegalContentSerializer::class) var content: Contract.Legal.Content,
) {

  /**
   * Null extension lists become empty lists through orEmpty. The content object is passed through
   * as is.
   */
  fun toModel(): Contract.Legal = Contract.Legal(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    content = content,
  )

  companion object {
    // ifEmpty turns an empty list into null, so toModel turns it back into an empty list.
    fun fromModel(model: Contract.Legal): ContractLegalSurrogate = ContractLegalSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      content = model.content,
    )
  }
}
