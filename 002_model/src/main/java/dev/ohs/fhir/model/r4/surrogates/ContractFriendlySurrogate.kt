/*
 * Maps Contract.Friendly to and from a serializable form. fromModel turns empty extension lists
 * into null and toModel turns null back into empty, so the model always holds non-null lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ContractFriendlyContentSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ContractFriendlySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = ContractFriendlyContentSerializer::class)
  var content: Contract.Friendly.Content,
) {
  /**
   * A null or empty list in the surrogate both become an empty list.
   */
  fun toModel(): Contract.Friendly {
    return Contract.Friendly(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      content = content,
    )
  }

  companion object {
    fun fromModel(model: Contract.Friendly): ContractFriendlySurrogate {
      return ContractFriendlySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        content = model.content,
      )
    }
  }
}
