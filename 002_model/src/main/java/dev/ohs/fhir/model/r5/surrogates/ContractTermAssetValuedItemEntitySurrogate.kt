/*
 * Flattens a contract term's valued-item entity, a value that is either a CodeableConcept or a
 * Reference, into two nullable fields that kotlinx.serialization can handle; toModel rebuilds the
 * entity and fromModel splits it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class ContractTermAssetValuedItemEntitySurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  public var entityCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var entityReference: Reference? = null,
) {
  public fun toModel(): Contract.Term.Asset.ValuedItem.Entity {
    // Both fields go to from; the !! throws NullPointerException whenever from returns null.
    return Contract.Term.Asset.ValuedItem.Entity.from(
      entityCodeableConcept,
      entityReference,
    )!!
  }

  public companion object {
    public fun fromModel(model: Contract.Term.Asset.ValuedItem.Entity): ContractTermAssetValuedItemEntitySurrogate {
      // An as-call that returns null leaves its field null.
      return ContractTermAssetValuedItemEntitySurrogate(
        entityCodeableConcept = model.asCodeableConcept()?.value,
        entityReference = model.asReference()?.value,
      )
    }
  }
}
