/*
 * Flattens a Composition.RelatesTo.Target choice into two nullable fields for kotlinx
 * serialization, and rebuilds the target from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Composition
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CompositionRelatesToTargetSurrogate(
    @Serializable(with = IdentifierSerializer::class)
    var targetIdentifier: Identifier? = null,

    @Serializable(with = ReferenceSerializer::class)
    var targetReference: Reference? = null,
) {
    /**
     * Throws NullPointerException whenever Target.from returns null for the stored pair.
     */
    fun toModel(): Composition.RelatesTo.Target =
        Composition.RelatesTo.Target.from(targetIdentifier, targetReference)!!

    companion object {
        /**
         * Each field takes the wrapped value from the matching as-call, staying null when that
         * call returns null.
         */
        fun fromModel(model: Composition.RelatesTo.Target) =
            CompositionRelatesToTargetSurrogate(
                model.asIdentifier()?.value,
                model.asReference()?.value,
            )
    }
}
