/*
 * Converts a StructureMap group rule between its model form and a flat serializable shape. In that
 * shape, each primitive's value and its element metadata sit in paired fields, such as name with
 * _name and documentation with _documentation. fromModel turns empty lists into null, and toModel
 * turns null lists back into empty ones.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.StructureMap
import kotlinx.serialization.Serializable

/**
 * Plain text fields are written as kotlin.String because the imported model String type shadows
 * the unqualified name.
 */
@Serializable
data class StructureMapGroupRuleSurrogate(
    var id: kotlin.String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var name: kotlin.String? = null,
    var _name: Element? = null,
    var source: List<StructureMap.Group.Rule.Source>? = null,
    var target: List<StructureMap.Group.Rule.Target>? = null,
    var rule: List<StructureMap.Group.Rule>? = null,
    var dependent: List<StructureMap.Group.Rule.Dependent>? = null,
    var documentation: kotlin.String? = null,
    var _documentation: Element? = null,
) {
    companion object {
        /**
         * The model's name is read without a null check, while its documentation is optional and
         * yields null in both paired fields when absent.
         */
        fun fromModel(model: StructureMap.Group.Rule): StructureMapGroupRuleSurrogate {
            return StructureMapGroupRuleSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                name = model.name.value,
                _name = model.name.toElement(),
                source = model.source.ifEmpty { null },
                target = model.target.ifEmpty { null },
                rule = model.rule.ifEmpty { null },
                dependent = model.dependent.ifEmpty { null },
                documentation = model.documentation?.value,
                _documentation = model.documentation?.toElement(),
            )
        }
    }

    /**
     * The !! makes this throw whenever Id.of returns null for the name pair; documentation may
     * stay null.
     */
    fun toModel(): StructureMap.Group.Rule {
        return StructureMap.Group.Rule(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            name = Id.of(name, _name)!!,
            source = source.orEmpty(),
            target = target.orEmpty(),
            rule = rule.orEmpty(),
            dependent = dependent.orEmpty(),
            documentation = String.of(documentation, _documentation),
        )
    }
}
