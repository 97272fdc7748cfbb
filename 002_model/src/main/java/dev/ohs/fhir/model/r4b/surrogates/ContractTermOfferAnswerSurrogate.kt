/*
 * Converts a contract offer answer between its model form and a flat serializable form: fromModel
 * turns empty extension lists into null, and toModel turns null back into empty lists, so a round
 * trip leaves the lists as they were.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ContractTermOfferAnswerValueSerializer
import kotlinx.serialization.Serializable

/**
 * Value has no default, so decoding fails when it is absent, and its own serializer reads and
 * writes it.
 */
@Serializable
internal data class ContractTermOfferAnswerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,

  @Serializable(with = ContractTermOfferAnswerValueSerializer::class)
  var value: Contract.Term.Offer.Answer.Value,
) {
  fun toModel(): Contract.Term.Offer.Answer {
    // Lists that were absent when decoded become empty, so the model always gets a list.
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    return Contract.Term.Offer.Answer(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      value = value,
    )
  }

  internal companion object {
    fun fromModel(
      model: Contract.Term.Offer.Answer
    ): ContractTermOfferAnswerSurrogate {
      // Id and value are passed through unchanged.
      val id = model.id
      val extension = model.extension
      val modifierExtension = model.modifierExtension
      val value = model.value

      // Empty lists are stored as null so they are left out when serialized
      return ContractTermOfferAnswerSurrogate(
        id = id,
        extension = if (extension.isEmpty()) null else extension,
        modifierExtension = if (modifierExtension.isEmpty()) null else modifierExtension,
        value = value,
      )
    }
  }
}
