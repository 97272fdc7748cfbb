/*
 * Converts a Provenance.Occurred choice to and from a flat serializable form with one field per
 * alternative, splitting the date-time into its string value and an accompanying Element.
 * fromModel flattens the model; toModel rebuilds it through Provenance.Occurred.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Provenance
import kotlinx.serialization.Serializable

@Serializable
internal data class ProvenanceOccurredSurrogate(
    var occurredPeriod: Period? = null,
    var occurredDateTime: String? = null,
    var _occurredDateTime: Element? = null
) {
    companion object {
        fun fromModel(model: Provenance.Occurred): ProvenanceOccurredSurrogate =
            ProvenanceOccurredSurrogate(
                occurredPeriod = model.asPeriod()?.value,
                occurredDateTime = model.asDateTime()?.value?.value?.toString(),
                _occurredDateTime = model.asDateTime()?.value?.toElement()
            )
    }

    /**
     * The !! throws NullPointerException whenever from returns null for these fields.
     */
    fun toModel(): Provenance.Occurred =
        Provenance.Occurred.from(
            occurredPeriod,
            DateTime.of(FhirDateTime.fromString(occurredDateTime), _occurredDateTime)
        )!!
}
