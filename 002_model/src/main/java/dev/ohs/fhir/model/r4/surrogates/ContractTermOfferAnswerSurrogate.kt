/*
 * Converts a Contract.Term.Offer.Answer to and from a serializable form, writing the required
 * value through ContractTermOfferAnswerValueSerializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ContractTermOfferAnswerValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractTermOfferAnswerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = ContractTermOfferAnswerValueSerializer::class) var value: Contract.Term.Offer.Answer.Value,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel(): Contract.Term.Offer.Answer {
    return Contract.Term.Offer.Answer(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      value = value,
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null. An empty list therefore comes back from toModel as
     * an empty list, not as null.
     */
    fun fromModel(model: Contract.Term.Offer.Answer): ContractTermOfferAnswerSurrogate {
      return ContractTermOfferAnswerSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        value = model.value,
      )
    }
  }
}
