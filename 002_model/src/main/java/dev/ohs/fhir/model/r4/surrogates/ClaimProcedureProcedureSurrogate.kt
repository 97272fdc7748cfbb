/*
 * Converts a claim procedure's choice value between the model type and a flat serializable form
 * with one nullable field per alternative; fromModel fills them from the model and toModel
 * rebuilds the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import kotlinx.serialization.Serializable

@kotlinx.serialization.Serializable
public data class ClaimProcedureProcedureSurrogate(
	@Serializable(with = dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer::class)
	public var procedureCodeableConcept: dev.ohs.fhir.model.r4.CodeableConcept? = null,
	@Serializable(with = dev.ohs.fhir.model.r4.serializers.ReferenceSerializer::class)
	public var procedureReference: dev.ohs.fhir.model.r4.Reference? = null,
) {
	public companion object {
		/**
		 * A field stays null when the model does not hold that alternative.
		 */
		public fun fromModel(model: dev.ohs.fhir.model.r4.Claim.Procedure.Procedure):
			dev.ohs.fhir.model.r4.surrogates.ClaimProcedureProcedureSurrogate = with(model) {
			return dev.ohs.fhir.model.r4.surrogates.ClaimProcedureProcedureSurrogate(
				procedureCodeableConcept = asCodeableConcept()?.value,
				procedureReference = asReference()?.value,
			)
		}
	}

	/**
	 * The non-null assertion throws NullPointerException whenever from returns null for these two
	 * fields.
	 */
	public fun toModel(): dev.ohs.fhir.model.r4.Claim.Procedure.Procedure =
		dev.ohs.fhir.model.r4.Claim.Procedure.Procedure.from(
			procedureCodeableConcept,
			procedureReference
		)!!
}
