/*
 * Maps Contract.LegallyBinding to and from a serializable class with separate nullable attachment
 * and reference fields: fromModel flattens the model, and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a missing key decodes as null.
 */
@Serializable
internal data class ContractLegallyBindingSurrogate(
  @Serializable(with = AttachmentSerializer::class)
  var legallyBindingAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class)
  var legallyBindingReference: Reference? = null,
) {
  /**
   * The !! throws NullPointerException whenever from returns null for this pair of values.
   */
  fun toModel(): Contract.LegallyBinding =
    Contract.LegallyBinding.from(
      attachmentValue = legallyBindingAttachment,
      referenceValue = legallyBindingReference,
    )!!

  companion object {
    /**
     * A null accessor result leaves its field null through the safe call.
     */
    fun fromModel(
      model: Contract.LegallyBinding,
    ): ContractLegallyBindingSurrogate =
      ContractLegallyBindingSurrogate(
        legallyBindingAttachment = model.asAttachment()?.value,
        legallyBindingReference = model.asReference()?.value,
      )
  }
}
