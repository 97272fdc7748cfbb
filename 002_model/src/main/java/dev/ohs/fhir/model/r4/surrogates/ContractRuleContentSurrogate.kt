/*
 * Converts Contract.Rule.Content to a serializable holder with nullable attachment and reference
 * fields and back, so the content choice is encoded through AttachmentSerializer or
 * ReferenceSerializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractRuleContentSurrogate(
  @Serializable(with = AttachmentSerializer::class)
  var contentAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class)
  var contentReference: Reference? = null,
) {
  /**
   * The !! fails with NullPointerException if from returns null for these fields.
   */
  fun toModel(): Contract.Rule.Content =
    Contract.Rule.Content.from(contentAttachment, contentReference)!!

  companion object {
    fun fromModel(model: Contract.Rule.Content): ContractRuleContentSurrogate {
      return ContractRuleContentSurrogate(
        contentAttachment = model.asAttachment()?.value,
        contentReference = model.asReference()?.value,
      )
    }
  }
}
