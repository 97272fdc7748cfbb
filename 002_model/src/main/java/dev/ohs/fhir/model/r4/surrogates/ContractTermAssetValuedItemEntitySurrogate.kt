/*
 * Maps the Contract term asset valued-item entity choice to and from a flat form with one nullable
 * field per alternative, for kotlinx.serialization.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractTermAssetValuedItemEntitySurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var entityCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var entityReference: Reference? = null,
) {
  fun toModel(): Contract.Term.Asset.ValuedItem.Entity {
    // The !! turns a null result from Entity.from into a NullPointerException, so decoding fails
    // instead of yielding no entity.
    return Contract.Term.Asset.ValuedItem.Entity.from(entityCodeableConcept, entityReference)!!
  }

  companion object {
    fun fromModel(model: Contract.Term.Asset.ValuedItem.Entity): ContractTermAssetValuedItemEntitySurrogate {
      // Only the field matching the model's variant gets a value; the other stays null.
      return ContractTermAssetValuedItemEntitySurrogate(
        entityCodeableConcept = model.asCodeableConcept()?.value,
        entityReference = model.asReference()?.value,
      )
    }
  }
}
