/*
 * Converts a specimen collection's collected choice between the model type and its flat FHIR JSON
 * form: a date-time string with its underscore-prefixed element, or a period; toModel rebuilds the
 * choice and fromModel splits it back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Specimen
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SpecimenCollectionCollectedSurrogate(
    var collectedDateTime: String? = null,
    var _collectedDateTime: Element? = null,
    @Serializable(with = PeriodSerializer::class)
    var collectedPeriod: Period? = null,
) {
    fun toModel(): Specimen.Collection.Collected {
        // The !! throws if from returns null for these inputs.
        return Specimen.Collection.Collected.from(
            DateTime.of(FhirDateTime.fromString(collectedDateTime), _collectedDateTime),
            collectedPeriod,
        )!!
    }

    companion object {
        fun fromModel(model: Specimen.Collection.Collected): SpecimenCollectionCollectedSurrogate {
            // Fields for a variant the model does not hold stay null.
            val dateTime = model.asDateTime()
            return SpecimenCollectionCollectedSurrogate(
                collectedDateTime = dateTime?.value?.value?.toString(),
                _collectedDateTime = dateTime?.value?.toElement(),
                collectedPeriod = model.asPeriod()?.value,
            )
        }
    }
}
