/*
 * Maps Contract.LegallyBinding, which holds either an Attachment or a Reference, to and from a
 * flat serializable pair of nullable fields, each encoded with its own serializer; fromModel fills
 * the pair from the model, and toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractLegallyBindingSurrogate(
  @Serializable(with = AttachmentSerializer::class)
  var legallyBindingAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class)
  var legallyBindingReference: Reference? = null,
) {
  /**
   * The !! throws NullPointerException when from yields null for the stored pair.
   */
  fun toModel(): Contract.LegallyBinding =
    Contract.LegallyBinding.from(legallyBindingAttachment, legallyBindingReference)!!

  companion object {
    fun fromModel(model: Contract.LegallyBinding): ContractLegallyBindingSurrogate {
      return ContractLegallyBindingSurrogate(
        legallyBindingAttachment = model.asAttachment()?.value,
        legallyBindingReference = model.asReference()?.value,
      )
    }
  }
}
