/*
 * Holds the location choice of an ExplanationOfBenefit add-item as three nullable serializable
 * fields and converts it to and from the model type. fromModel splits a Location into those
 * fields, and toModel rebuilds one from them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Address
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.AddressSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

@kotlinx.serialization.Serializable
data class ExplanationOfBenefitAddItemLocationSurrogate(
    @kotlinx.serialization.Serializable(with = CodeableConceptSerializer::class) var locationCodeableConcept: CodeableConcept? = null,
    @kotlinx.serialization.Serializable(with = AddressSerializer::class) var locationAddress: Address? = null,
    @kotlinx.serialization.Serializable(with = ReferenceSerializer::class) var locationReference: Reference? = null
) {
    /**
     * The three fields are passed to Location.from, and the !! throws NullPointerException
     * whenever from returns null.
     */
    fun toModel(): ExplanationOfBenefit.AddItem.Location {
        return ExplanationOfBenefit.AddItem.Location.from(
            locationCodeableConcept,
            locationAddress,
            locationReference
        )!!
    }

    companion object {
        /**
         * Each field gets the value from the matching asCodeableConcept, asAddress or asReference
         * accessor, or null when that accessor returns null.
         */
        fun fromModel(model: ExplanationOfBenefit.AddItem.Location): ExplanationOfBenefitAddItemLocationSurrogate {
            return ExplanationOfBenefitAddItemLocationSurrogate(
                locationCodeableConcept = model.asCodeableConcept()?.value,
                locationAddress = model.asAddress()?.value,
                locationReference = model.asReference()?.value
            )
        }
    }
}
