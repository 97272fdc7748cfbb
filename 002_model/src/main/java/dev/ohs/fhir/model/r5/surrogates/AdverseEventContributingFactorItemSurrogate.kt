/*
 * Serializable flat form of the AdverseEvent contributing factor item choice, holding its
 * Reference and CodeableConcept alternatives as two nullable fields; toModel rebuilds the item
 * through Item.from, and fromModel fills each field from the matching alternative of the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class AdverseEventContributingFactorItemSurrogate(
    @Serializable(with = ReferenceSerializer::class)
    public var itemReference: Reference? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var itemCodeableConcept: CodeableConcept? = null
) {
    /**
     * The !! makes this throw NullPointerException whenever Item.from returns null for the two
     * stored fields.
     */
    public fun toModel(): AdverseEvent.ContributingFactor.Item =
        AdverseEvent.ContributingFactor.Item.from(
            itemReference,
            itemCodeableConcept
        )!!

    public companion object {
        /**
         * A field stays null when asReference or asCodeableConcept returns null for the model.
         */
        public fun fromModel(model: AdverseEvent.ContributingFactor.Item):
                AdverseEventContributingFactorItemSurrogate =
            AdverseEventContributingFactorItemSurrogate(
                itemReference = model.asReference()?.value,
                itemCodeableConcept = model.asCodeableConcept()?.value,
            )
    }
}
