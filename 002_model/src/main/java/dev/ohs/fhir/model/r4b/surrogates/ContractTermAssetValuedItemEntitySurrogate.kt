/*
 * Converts Contract.Term.Asset.ValuedItem.Entity to and from a serializable form with one nullable
 * field per alternative, a CodeableConcept or a Reference.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractTermAssetValuedItemEntitySurrogate (

  @Serializable(with = CodeableConceptSerializer::class)
  var entityCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var entityReference: Reference? = null

) {
    fun toModel(): Contract.Term.Asset.ValuedItem.Entity {
        // Both fields go to Entity.from, and the !! turns a null result into a
        // NullPointerException.
        return Contract.Term.Asset.ValuedItem.Entity.from(entityCodeableConcept, entityReference)!!
    }
    companion object {
        fun fromModel(model: Contract.Term.Asset.ValuedItem.Entity):
                ContractTermAssetValuedItemEntitySurrogate {
            return with(model) {
              // An accessor that returns null leaves its field null, so the surrogate holds only
              // the values the model yields.
              ContractTermAssetValuedItemEntitySurrogate(asCodeableConcept()?.value, asReference()?.value)
            }
        }
    }
}
