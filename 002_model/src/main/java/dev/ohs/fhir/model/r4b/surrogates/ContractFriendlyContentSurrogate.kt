/*
 * Carries a contract's friendly content as a serializable pair of nullable fields, one per
 * alternative (attachment or reference), each written with its own serializer. toModel folds the
 * pair back into the model's single content value, and fromModel splits a model value into the
 * pair.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Friendly Content attached to Contract
 */
@Serializable
data class ContractFriendlyContentSurrogate(
    @Serializable(with = AttachmentSerializer::class)
    var contentAttachment: Attachment? = null,
    @Serializable(with = ReferenceSerializer::class)
    var contentReference: Reference? = null,
) {
    /**
     * Both fields go to from, and the !! turns a null result into a NullPointerException instead
     * of returning null.
     */
    fun toModel(): Contract.Friendly.Content =
        Contract.Friendly.Content.from(
            contentAttachment,
            contentReference,
        )!!

    companion object {
        /**
         * Each field takes the matching alternative's value; the ?. leaves a field null when
         * asAttachment or asReference returns null.
         */
        fun fromModel(model: Contract.Friendly.Content): ContractFriendlyContentSurrogate =
            ContractFriendlyContentSurrogate(
                contentAttachment = model.asAttachment()?.value,
                contentReference = model.asReference()?.value,
            )
    }
}
