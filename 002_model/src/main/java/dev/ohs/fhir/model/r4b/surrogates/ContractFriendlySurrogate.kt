/*
 * Mirrors a Contract.Friendly element as a kotlinx-serializable class; toModel and fromModel
 * convert between the two, which differ only in how empty extension lists are held.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ContractFriendlyContentSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ContractFriendlySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = ContractFriendlyContentSerializer::class)
  var content: Contract.Friendly.Content,
) {

  fun toModel(): Contract.Friendly {
    // Null lists from decoded input become empty lists, so the model never holds null extensions.
    return Contract.Friendly(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      content = content,
    )
  }

  companion object {

    // Empty lists are stored as null so they are left out when serialized.
    fun fromModel(model: Contract.Friendly): ContractFriendlySurrogate {
      return ContractFriendlySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        content = model.content,
      )
    }
  }
}
