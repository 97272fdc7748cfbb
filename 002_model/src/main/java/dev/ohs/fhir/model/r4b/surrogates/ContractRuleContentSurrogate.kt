/*
 * Flattens Contract.Rule.Content into a serializable class with nullable attachment and reference
 * fields, and rebuilds the model from those fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each field is written with its named serializer and is null when its key is absent.
 */
@Serializable
internal data class ContractRuleContentSurrogate(
  @Serializable(with = AttachmentSerializer::class)
  var contentAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class)
  var contentReference: Reference? = null,
) {
  /**
   * from receives both fields; a null result makes !! throw NullPointerException.
   */
  fun toModel(): Contract.Rule.Content =
    Contract.Rule.Content.from(
      attachmentValue = contentAttachment,
      referenceValue = contentReference,
    )!!

  companion object {
    /**
     * Each field copies only the value from its matching accessor, or null.
     */
    fun fromModel(
      model: Contract.Rule.Content,
    ): ContractRuleContentSurrogate =
      ContractRuleContentSurrogate(
        contentAttachment = model.asAttachment()?.value,
        contentReference = model.asReference()?.value,
      )
  }
}
