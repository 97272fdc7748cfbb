/*
 * Converts a choice-typed legal content value to and from a flat serializable form with one
 * nullable field per alternative, each using its own serializer; fromModel fills the fields and
 * toModel rebuilds the choice from them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ContractLegalContentSurrogate(
  @Serializable(with = AttachmentSerializer::class) public var contentAttachment: Attachment? =
    null,
  @Serializable(with = ReferenceSerializer::class) public var contentReference: Reference? = null,
) {

  /**
   * The non-null assertion makes this throw if from returns null for the given pair of fields.
   */
  public fun toModel(): Contract.Legal.Content =
    Contract.Legal.Content.from(contentAttachment, contentReference)!!

  public companion object {
    public fun fromModel(model: Contract.Legal.Content): ContractLegalContentSurrogate {
      val contentAttachment: Contract.Legal.Content.Attachment? = model.asAttachment()
      val contentReference: Contract.Legal.Content.Reference? = model.asReference()
      // Each field holds its alternative's wrapped value, or null when the matching as-call
      // returned null.
      return ContractLegalContentSurrogate(
        contentAttachment = contentAttachment?.value,
        contentReference = contentReference?.value,
      )
    }
  }
}
