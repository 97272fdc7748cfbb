/*
 * Converts ExplanationOfBenefit.Payee to and from a kotlinx.serialization form: fromModel copies a
 * payee into this surrogate for encoding, and toModel rebuilds the payee after decoding. Extension
 * lists become null when empty on the way out and empty again on the way back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [ExplanationOfBenefit.Payee].
 *
 * @property type Type of Party to be reimbursed: Subscriber, provider, other.
 * @property party Party to be paid any benefits payable.
 */
@Serializable
data class ExplanationOfBenefitPayeeSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var party: Reference? = null,
) {
  /**
   * Null extension lists, such as ones left unset by decoding, become empty lists, because the
   * model's lists are non-nullable; id, type and party are copied unchanged.
   */
  fun toModel(): ExplanationOfBenefit.Payee {
    return ExplanationOfBenefit.Payee(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      party = party,
    )
  }

  companion object {
    /**
     * ifEmpty turns an empty extension list into null, so a payee with no extensions gives a
     * surrogate whose extension fields are null.
     */
    fun fromModel(model: ExplanationOfBenefit.Payee): ExplanationOfBenefitPayeeSurrogate {
      return ExplanationOfBenefitPayeeSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        party = model.party,
      )
    }
  }
}
