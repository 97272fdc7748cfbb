/*
 * Converts Observation.TriggeredBy to and from a flat serializable form in which each primitive is
 * split into its plain value and a matching underscore-prefixed Element. fromModel turns empty
 * extension lists into null, and toModel turns null back into empty lists, so absent and empty
 * lists map to each other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Observation
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
data class ObservationTriggeredBySurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var observation: Reference,
    var type: String? = null,
    var _type: Element? = null,
    var reason: String? = null,
    var _reason: Element? = null,
) {
    companion object {
        /**
         * The type code comes from the enumeration's value, while reason is optional, so both
         * reason fields stay null when the model has none.
         */
        fun fromModel(model: Observation.TriggeredBy) =
            ObservationTriggeredBySurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                observation = model.observation,
                type = model.type.value?.code,
                _type = model.type.toElement(),
                reason = model.reason?.value,
                _reason = model.reason?.toElement(),
            )
    }

    /**
     * Requires type to be present: type!! throws NullPointerException when it is null, even if
     * _type is set.
     */
    fun toModel(): Observation.TriggeredBy =
        Observation.TriggeredBy(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            observation = observation,
            type =
                Enumeration.of(
                    Observation.TriggeredBytype.fromCode(type!!),
                    _type,
                ),
            reason = dev.ohs.fhir.model.r5.String.of(reason, _reason),
        )
}
