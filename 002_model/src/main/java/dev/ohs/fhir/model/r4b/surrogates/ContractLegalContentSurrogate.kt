/*
 * Converts Contract.Legal.Content to and from a flat serializable form holding one nullable field
 * for the attachment choice and one for the reference choice, each with its own serializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ContractLegalContentSurrogate(
  @Serializable(with = AttachmentSerializer::class)
  public var contentAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var contentReference: Reference? = null
) {
  /**
   * The `!!` throws a NullPointerException whenever from returns null for this pair of fields.
   */
  public fun toModel(): Contract.Legal.Content =
      Contract.Legal.Content.from(contentAttachment, contentReference)!!

  public companion object {
    /**
     * Each field gets the wrapped value from the matching as-call, or null when that call returns
     * null.
     */
    public fun fromModel(model: Contract.Legal.Content): ContractLegalContentSurrogate =
        ContractLegalContentSurrogate(contentAttachment = model.asAttachment()?.value,
            contentReference = model.asReference()?.value)
  }
}
