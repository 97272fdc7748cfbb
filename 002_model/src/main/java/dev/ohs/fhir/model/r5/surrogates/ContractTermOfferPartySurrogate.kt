/*
 * Converts a contract offer party between the model, whose lists are never null, and a
 * serializable form that stores empty lists as null, while id and role pass through unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * A surrogate representation of [Contract.Term.Offer.Party] for serialization.
 */
@Serializable
data class ContractTermOfferPartySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var reference: List<Reference>? = null,
  var role: CodeableConcept,
) {
  /**
   * A null list from decoded data becomes an empty list, so the model never holds null
   * collections.
   */
  fun toModel(): Contract.Term.Offer.Party {
    return Contract.Term.Offer.Party(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      reference = this.reference ?: emptyList(),
      role = this.role,
    )
  }

  companion object {
    /**
     * Each empty list becomes null, so an empty list and an absent one decode to the same model.
     */
    fun fromModel(model: Contract.Term.Offer.Party): ContractTermOfferPartySurrogate {
      return ContractTermOfferPartySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        reference = model.reference.ifEmpty { null },
        role = model.role,
      )
    }
  }
}
