/*
 * Converts a Contract.LegallyBinding choice value to and from a flat serializable form that has
 * one nullable field per variant, each written by its own serializer. fromModel copies the model's
 * attachment and reference values into those fields, and toModel rebuilds the model from the pair.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ContractLegallyBindingSurrogate(
  @Serializable(with = AttachmentSerializer::class) var legallyBindingAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class) var legallyBindingReference: Reference? = null,
) {
  /**
   * The `!!` throws NullPointerException when `from` returns null for the given pair of fields.
   */
  public fun toModel(): Contract.LegallyBinding =
    Contract.LegallyBinding.from(legallyBindingAttachment, legallyBindingReference)!!

  public companion object {
    public fun fromModel(model: Contract.LegallyBinding): ContractLegallyBindingSurrogate =
      ContractLegallyBindingSurrogate(model.asAttachment()?.value, model.asReference()?.value)
  }
}
