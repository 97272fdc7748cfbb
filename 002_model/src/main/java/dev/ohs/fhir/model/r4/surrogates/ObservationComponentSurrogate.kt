/*
 * Converts an Observation.Component to and from a serializable form for kotlinx.serialization,
 * with a named serializer for each nested FHIR type. In the serial form, list fields are null when
 * empty; in the model, they are always lists. fromModel maps empty lists to null and toModel maps
 * null back to empty lists, so a round trip keeps these fields unchanged.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Observation
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ObservationComponentValueSerializer
import dev.ohs.fhir.model.r4.serializers.ObservationReferenceRangeSerializer
import kotlinx.serialization.Serializable

/**
 * code is the only property without a default, so decoding input that lacks it fails instead of
 * producing a component.
 */
@Serializable
internal data class ObservationComponentSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    @Serializable(CodeableConceptSerializer::class) var code: CodeableConcept,
    @Serializable(ObservationComponentValueSerializer::class) var value: Observation.Component.Value? = null,
    @Serializable(CodeableConceptSerializer::class) var dataAbsentReason: CodeableConcept? = null,
    var interpretation: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
    var referenceRange: List<@Serializable(ObservationReferenceRangeSerializer::class) Observation.ReferenceRange>? = null,
) {
    /**
     * A missing or null list becomes an empty list, and scalar fields pass through as they are.
     */
    fun toModel(): Observation.Component {
        return Observation.Component(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            code = code,
            value = value,
            dataAbsentReason = dataAbsentReason,
            interpretation = interpretation ?: listOf(),
            referenceRange = referenceRange ?: listOf(),
        )
    }

    companion object {
        /**
         * takeIf maps an empty list to null, matching the property default, so an empty
         * interpretation list can be left out when defaults are not encoded.
         */
        fun fromModel(model: Observation.Component): ObservationComponentSurrogate {
            return ObservationComponentSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                code = model.code,
                value = model.value,
                dataAbsentReason = model.dataAbsentReason,
                interpretation = model.interpretation.takeIf { it.isNotEmpty() },
                referenceRange = model.referenceRange.takeIf { it.isNotEmpty() },
            )
        }
    }
}
