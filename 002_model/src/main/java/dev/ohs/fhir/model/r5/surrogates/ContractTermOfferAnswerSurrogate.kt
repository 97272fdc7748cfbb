/*
 * Converts a contract term offer answer between the model and a serializable form, with the value
 * handled by its own serializer; missing extension lists are read as empty lists and empty ones
 * are stored as null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ContractTermOfferAnswerValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractTermOfferAnswerSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    @Serializable(with = ContractTermOfferAnswerValueSerializer::class) var value: Contract.Term.Offer.Answer.Value,
) {
    /**
     * Turns null extension lists into empty lists, so the model never holds null for them.
     */
    fun toModel(): Contract.Term.Offer.Answer =
        Contract.Term.Offer.Answer(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            value = value,
        )

    companion object {
        // Stores empty extension lists as null, so toModel gives back equal empty lists.
        fun fromModel(model: Contract.Term.Offer.Answer) =
            ContractTermOfferAnswerSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                value = model.value,
            )
    }
}
