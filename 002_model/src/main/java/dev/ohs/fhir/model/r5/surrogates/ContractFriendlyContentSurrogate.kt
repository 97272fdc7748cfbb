/*
 * Converts the choice value Contract.Friendly.Content into two nullable serializable fields, one
 * per variant, and back again; fromModel fills the fields for encoding and toModel rebuilds the
 * model after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
data class ContractFriendlyContentSurrogate(
  @Serializable(with = AttachmentSerializer::class)
  var contentAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class)
  var contentReference: Reference? = null,
) {
  companion object {
    /**
     * A null from asAttachment or asReference leaves its field null.
     */
    fun fromModel(model: Contract.Friendly.Content): ContractFriendlyContentSurrogate = model.run {
      ContractFriendlyContentSurrogate(
        contentAttachment = asAttachment()?.value,
        contentReference = asReference()?.value,
      )
    }
  }
  /**
   * The !! makes a null result from Contract.Friendly.Content.from throw NullPointerException, so
   * callers always get a non-null model or an exception.
   */
  fun toModel(): Contract.Friendly.Content = Contract.Friendly.Content.from(
    attachmentValue = contentAttachment,
    referenceValue = contentReference,
  )!!
}
