/*
 * Maps a ConceptMap.Target choice to and from a serializable form that stores the uri and
 * canonical variants as separate fields, each a string value paired with an Element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.ConceptMap
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

@Serializable
public data class ConceptMapTargetSurrogate(
    var targetUri: String? = null,
    var _targetUri: Element? = null,
    var targetCanonical: String? = null,
    var _targetCanonical: Element? = null,
) {
    public companion object {
        /**
         * Each field pair is filled from its own as-call, and stays null whenever that call or its
         * value is null.
         */
        public fun fromModel(model: ConceptMap.Target): ConceptMapTargetSurrogate {
            return ConceptMapTargetSurrogate(
                targetUri = model.asUri()?.value?.value,
                _targetUri = model.asUri()?.value?.toElement(),
                targetCanonical = model.asCanonical()?.value?.value,
                _targetCanonical = model.asCanonical()?.value?.toElement(),
            )
        }
    }

    /**
     * Rebuilds both candidates and lets from choose between them; the !! throws
     * NullPointerException if from returns null.
     */
    public fun toModel(): ConceptMap.Target {
        return ConceptMap.Target.from(
            Uri.of(targetUri, _targetUri),
            Canonical.of(targetCanonical, _targetCanonical),
        )!!
    }
}
