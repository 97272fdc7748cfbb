/*
 * Gives Composition.RelatesTo.Target a flat serializable form with one nullable field per
 * alternative, converted back by toModel and built by fromModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Composition
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CompositionRelatesToTargetSurrogate(
    @Serializable(with = IdentifierSerializer::class) var `targetIdentifier`: Identifier? = null,
    @Serializable(with = ReferenceSerializer::class) var `targetReference`: Reference? = null,
) {
    /**
     * The `!!` makes this throw NullPointerException whenever from returns null for the stored
     * pair of fields.
     */
    fun toModel(): Composition.RelatesTo.Target = Composition.RelatesTo.Target.from(`targetIdentifier`, `targetReference`)!!

    companion object {
        fun fromModel(model: Composition.RelatesTo.Target): CompositionRelatesToTargetSurrogate = with(model) {
            // Each field takes the matching accessor's value, or stays null when that accessor
            // returns null.
            CompositionRelatesToTargetSurrogate(targetIdentifier = asIdentifier()?.value, targetReference = asReference()?.value)
        }
    }
}
