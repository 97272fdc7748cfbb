/*
 * Converts a procedure date choice between the model's Period-or-DateTime form and a flat
 * serializable shape, where a date-time is carried as a string plus a separate Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.MedicinalProductAuthorization
import dev.ohs.fhir.model.r4.Period

import kotlinx.serialization.Serializable

@Serializable
internal data class MedicinalProductAuthorizationProcedureDateSurrogate(
    var datePeriod: Period? = null,

    var dateDateTime: String? = null,
    var _dateDateTime: Element? = null,
) {
    companion object {

        /**
         * Only the field pair matching the model's variant is filled, and the other stays null.
         */
        fun fromModel(model: MedicinalProductAuthorization.Procedure.Date): MedicinalProductAuthorizationProcedureDateSurrogate {
            return MedicinalProductAuthorizationProcedureDateSurrogate(

                datePeriod = model.asPeriod()?.value,

                dateDateTime = model.asDateTime()?.value?.value?.toString(),
                _dateDateTime = model.asDateTime()?.value?.toElement(),
            )
        }
    }

    /**
     * The DateTime is built before from chooses the variant, even when only datePeriod is set. The
     * !! turns a null result into a NullPointerException.
     */
    fun toModel(): MedicinalProductAuthorization.Procedure.Date = DateTime.of(
        FhirDateTime.fromString(dateDateTime),
        _dateDateTime,
    ).let { dateDateTime ->
        MedicinalProductAuthorization.Procedure.Date.from(
            datePeriod,

            dateDateTime,
        )!!
    }
}
