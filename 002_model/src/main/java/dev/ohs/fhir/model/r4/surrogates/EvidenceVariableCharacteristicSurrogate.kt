/*
 * Converts one characteristic of an evidence variable between its model class and a flat shape
 * that kotlinx.serialization can encode. Each primitive is split into two fields: a plain value,
 * and an underscore-prefixed Element that carries that value's own id and extensions. toModel
 * joins each pair back into one typed primitive, and fromModel splits them apart again. Nested
 * types such as definition and participantEffective go through their own named serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.EvidenceVariable
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.EvidenceVariableCharacteristicDefinitionSerializer
import dev.ohs.fhir.model.r4.serializers.EvidenceVariableCharacteristicParticipantEffectiveSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.UsageContextSerializer
import kotlinx.serialization.Serializable

/**
 * Only definition has no default, so decoding input that lacks it fails with a missing-field
 * error. Every other field may be absent. Each list is stored as null rather than empty, which
 * lets an absent list and an empty list map to the same state.
 */
@Serializable
public data class EvidenceVariableCharacteristicSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var description: String? = null,
    var _description: Element? = null,
    @Serializable(with = EvidenceVariableCharacteristicDefinitionSerializer::class)
    var definition: EvidenceVariable.Characteristic.Definition,
    var usageContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
    var exclude: Boolean? = null,
    var _exclude: Element? = null,
    @Serializable(with = EvidenceVariableCharacteristicParticipantEffectiveSerializer::class)
    var participantEffective: EvidenceVariable.Characteristic.ParticipantEffective? = null,
    @Serializable(with = DurationSerializer::class)
    var timeFromStart: Duration? = null,
    var groupMeasure: String? = null,
    var _groupMeasure: Element? = null,
) {
    /** Converts this surrogate to a model object. */
    public fun toModel(): EvidenceVariable.Characteristic =
        EvidenceVariable.Characteristic(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            description =
                dev.ohs.fhir.model.r4.String.of(
                    value = description,
                    element = _description,
                ),
            definition = definition,
            usageContext = usageContext.orEmpty(),
            exclude =
                dev.ohs.fhir.model.r4.Boolean.of(
                    value = exclude,
                    element = _exclude,
                ),
            participantEffective = participantEffective,
            timeFromStart = timeFromStart,
            groupMeasure =
                groupMeasure?.let {
                    // An enumeration is built only when the code string is present. If
                    // groupMeasure is null but _groupMeasure is set, that element is dropped and
                    // the result has no groupMeasure.
                    Enumeration.of(
                        value = EvidenceVariable.GroupMeasure.fromCode(it),
                        element = _groupMeasure,
                    )
                },
        )

    /**
     * fromModel turns empty lists into null through takeIf, and toModel turns null back into empty
     * through orEmpty. A model with no extensions therefore round-trips as empty, then null, then
     * empty. A null primitive, such as a missing description, leaves both its value field and its
     * element field null.
     */
    public companion object {
        /** Converts a model object to this surrogate. */
        public fun fromModel(model: EvidenceVariable.Characteristic): EvidenceVariableCharacteristicSurrogate =
            EvidenceVariableCharacteristicSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                description = model.description?.value,
                _description = model.description?.toElement(),
                definition = model.definition,
                usageContext = model.usageContext.takeIf { it.isNotEmpty() },
                exclude = model.exclude?.value,
                _exclude = model.exclude?.toElement(),
                participantEffective = model.participantEffective,
                timeFromStart = model.timeFromStart,
                groupMeasure = model.groupMeasure?.value?.code,
                _groupMeasure = model.groupMeasure?.toElement(),
            )
    }
}
