/*
 * Converts the processing-time choice between its serialized form and the model. The date-time
 * option is carried as a raw string, with a separate Element alongside it, and the period option
 * as a Period. toModel rebuilds the choice from these fields, and fromModel splits a model value
 * back into them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer

@kotlinx.serialization.Serializable
internal data class BiologicallyDerivedProductProcessingTimeSurrogate(
    var timeDateTime: String? = null,

    var _timeDateTime: Element? = null,

    @kotlinx.serialization.Serializable(PeriodSerializer::class)
    var timePeriod: Period? = null,
) {
    fun toModel(): BiologicallyDerivedProduct.Processing.Time =
        BiologicallyDerivedProduct.Processing.Time.from(
            DateTime.of(FhirDateTime.fromString(timeDateTime), _timeDateTime),
            timePeriod
        )!!

    companion object {
        /**
         * Every access goes through a safe call, so the fields for whichever option the model does
         * not hold stay null.
         */
        fun fromModel(
            model: BiologicallyDerivedProduct.Processing.Time
        ) =
            BiologicallyDerivedProductProcessingTimeSurrogate(
                model.asDateTime()?.value?.value?.toString(),
                model.asDateTime()?.value?.toElement(),
                model.asPeriod()?.value,
            )
    }
}
