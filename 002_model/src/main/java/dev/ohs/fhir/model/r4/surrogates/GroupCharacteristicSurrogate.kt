/*
 * Converts a group characteristic between its domain model and a flat serializable shape whose
 * boolean `exclude` is split into a raw value plus a sibling `_exclude` element. `fromModel`
 * flattens a model for encoding, and `toModel` rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Group
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.GroupCharacteristicValueSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
public data class GroupCharacteristicSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Required
    @Serializable(with = CodeableConceptSerializer::class)
    public var code: CodeableConcept,
    @Required
    @Serializable(with = GroupCharacteristicValueSerializer::class)
    public var value: Group.Characteristic.Value,
    public var exclude: Boolean? = null,
    public var _exclude: Element? = null,
    @Serializable(with = PeriodSerializer::class)
    public var period: Period? = null,
) {
    /**
     * Null extension lists become empty lists, and `exclude` is rebuilt from both `exclude` and
     * `_exclude`; the `!!` throws if `Boolean.of` returns null.
     */
    public fun toModel(): Group.Characteristic {
        return Group.Characteristic(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            code = code,
            value = value,
            exclude = dev.ohs.fhir.model.r4.`Boolean`.of(value = exclude, element = _exclude)!!,
            period = period,
        )
    }

    public companion object {
        /**
         * Empty lists are stored as null, so an empty `extension` round-trips as null and then
         * back as `emptyList()`.
         */
        public fun fromModel(`model`: Group.Characteristic): GroupCharacteristicSurrogate =
            GroupCharacteristicSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                code = model.code,
                value = model.value,
                exclude = model.exclude.value,
                _exclude = model.exclude.toElement(),
                period = model.period,
            )
    }
}
