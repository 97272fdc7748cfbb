/*
 * Converts a Contract.Rule.Content choice value to and from a flat serializable form that has one
 * nullable field per variant. fromModel copies the model's values into those fields, and toModel
 * passes both back to `from`.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ContractRuleContentSurrogate(
  @Serializable(with = AttachmentSerializer::class) var contentAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class) var contentReference: Reference? = null,
) {
  /**
   * The `!!` turns a null result from `from` into a NullPointerException during decoding.
   */
  public fun toModel(): Contract.Rule.Content =
    Contract.Rule.Content.from(contentAttachment, contentReference)!!

  public companion object {
    public fun fromModel(model: Contract.Rule.Content): ContractRuleContentSurrogate =
      ContractRuleContentSurrogate(model.asAttachment()?.value, model.asReference()?.value)
  }
}
