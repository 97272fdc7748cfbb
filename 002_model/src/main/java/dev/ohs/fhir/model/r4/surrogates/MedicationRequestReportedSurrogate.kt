/*
 * Converts a MedicationRequest.Reported choice value to and from a flat serializable form,
 * splitting the boolean choice into a raw value plus its Element data and keeping the reference as
 * is; fromModel flattens it and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Boolean
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.MedicationRequest
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationRequestReportedSurrogate(
    var reportedBoolean: kotlin.Boolean? = null,
    var _reportedBoolean: Element? = null,
    var reportedReference: Reference? = null
) {
    /**
     * The non-null assertion throws if Reported.from returns null for these fields.
     */
    fun toModel(): MedicationRequest.Reported =
        MedicationRequest.Reported.from(
                Boolean.of(
                    value = this.reportedBoolean,
                    element = this._reportedBoolean
                ),
            this.reportedReference
        )!!

    companion object {
        /**
         * Each field is read through asBoolean or asReference, with safe calls.
         */
        fun fromModel(model: MedicationRequest.Reported) =
            MedicationRequestReportedSurrogate(
                reportedBoolean = model.asBoolean()?.value?.value,
                _reportedBoolean = model.asBoolean()?.value?.toElement(),
                reportedReference = model.asReference()?.value
            )
    }
}
