/*
 * Converts a Contract.Term.Offer.Party to and from a serializable form. fromModel turns empty
 * extension, modifierExtension and reference lists into null, and toModel turns null back into
 * empty lists, so empty lists and missing lists map to each other.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

/**
 * role has no default, so decoding fails when it is absent, while every other field may be
 * missing.
 */
@Serializable
data class ContractTermOfferPartySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var reference: List<Reference>? = null,
  @Serializable(CodeableConceptSerializer::class) var role: CodeableConcept,
) {
  companion object {
    fun fromModel(model: Contract.Term.Offer.Party) =
      ContractTermOfferPartySurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.reference.ifEmpty { null },
        model.role,
      )
  }

  fun toModel() =
    Contract.Term.Offer.Party(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      reference.orEmpty(),
      role,
    )
}
