/*
 * Converts a StructureMap group rule source between its model type and a flat serializable form.
 * In that form each primitive is split into a raw value field and an underscore-prefixed Element
 * field that holds that primitive's own id and extensions. fromModel builds the flat form before
 * serialization, and toModel rebuilds the model after deserialization, so the two must stay
 * field-for-field in step.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.Integer
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.StructureMap
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.StructureMapGroupRuleSourceDefaultValueSerializer
import kotlinx.serialization.Serializable

/**
 * Every primitive field X is paired with an _X Element. defaultValue is a choice type, so it keeps
 * its model type and uses its own serializer instead of a value/Element pair.
 */
@Serializable
internal data class StructureMapGroupRuleSourceSurrogate(
    var id: kotlin.String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var context: kotlin.String? = null,
    var _context: Element? = null,
    var min: Int? = null,
    var _min: Element? = null,
    var max: kotlin.String? = null,
    var _max: Element? = null,
    var type: kotlin.String? = null,
    var _type: Element? = null,
    @Serializable(with = StructureMapGroupRuleSourceDefaultValueSerializer::class)
    var defaultValue: StructureMap.Group.Rule.Source.DefaultValue? = null,
    var element: kotlin.String? = null,
    var _element: Element? = null,
    var listMode: kotlin.String? = null,
    var _listMode: Element? = null,
    var variable: kotlin.String? = null,
    var _variable: Element? = null,
    var condition: kotlin.String? = null,
    var _condition: Element? = null,
    var check: kotlin.String? = null,
    var _check: Element? = null,
    var logMessage: kotlin.String? = null,
    var _logMessage: Element? = null,
) {
    /**
     * Each typed primitive is rebuilt with the matching of() factory from its value and Element
     * pair. Absent extension lists become empty lists. context is required: the !! throws when
     * Id.of returns null for the context pair.
     */
    fun toModel(): StructureMap.Group.Rule.Source {
        return StructureMap.Group.Rule.Source(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            context = Id.of(context, _context)!!,
            min = Integer.of(min, _min),
            max = String.of(max, _max),
            type = String.of(type, _type),
            defaultValue = defaultValue,
            element = String.of(element, _element),
            listMode = listMode?.let {
                // The code string is mapped to the enum through fromCode. If listMode is null, the
                // result is null even when _listMode is present, so that Element is dropped.
                Enumeration.of(
                    StructureMap.StructureMapSourceListMode.fromCode(it),
                    _listMode,
                )
            },
            variable = Id.of(variable, _variable),
            condition = String.of(condition, _condition),
            check = String.of(check, _check),
            logMessage = String.of(logMessage, _logMessage),
        )
    }

    companion object {
        /**
         * Empty extension lists become null, which toModel turns back into empty lists. Each
         * primitive is split into its value and toElement(), and listMode is stored as its code
         * string so fromCode can read it back.
         */
        fun fromModel(model: StructureMap.Group.Rule.Source): StructureMapGroupRuleSourceSurrogate {
            return StructureMapGroupRuleSourceSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                context = model.context.value,
                _context = model.context.toElement(),
                min = model.min?.value,
                _min = model.min?.toElement(),
                max = model.max?.value,
                _max = model.max?.toElement(),
                type = model.type?.value,
                _type = model.type?.toElement(),
                defaultValue = model.defaultValue,
                element = model.element?.value,
                _element = model.element?.toElement(),
                listMode = model.listMode?.value?.code,
                _listMode = model.listMode?.toElement(),
                variable = model.variable?.value,
                _variable = model.variable?.toElement(),
                condition = model.condition?.value,
                _condition = model.condition?.toElement(),
                check = model.check?.value,
                _check = model.check?.toElement(),
                logMessage = model.logMessage?.value,
                _logMessage = model.logMessage?.toElement(),
            )
        }
    }
}
