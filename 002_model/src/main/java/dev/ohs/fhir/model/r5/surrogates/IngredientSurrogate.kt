/*
 * Converts an Ingredient model to and from a flat serializable form in which each primitive
 * wrapper is split into a raw value field and an underscore-prefixed Element field. toModel
 * rebuilds each wrapper from its value and Element pair and turns absent lists into empty ones.
 * fromModel does the reverse: it unpacks the wrappers and turns empty lists into null. role and
 * substance have no defaults, so every surrogate must carry them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Ingredient
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Serialization surrogate for [Ingredient]: each primitive value is stored next to an
 * underscore-prefixed [Element] holding its id and extensions.
 */
@Serializable
data class IngredientSurrogate(
    var id: String? = null,
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var identifier: Identifier? = null,
    var status: String? = null,
    var _status: Element? = null,
    var `for`: List<Reference>? = null,
    var role: CodeableConcept,
    var function: List<CodeableConcept>? = null,
    var group: CodeableConcept? = null,
    var allergenicIndicator: Boolean? = null,
    var _allergenicIndicator: Element? = null,
    var comment: String? = null,
    var _comment: Element? = null,
    var manufacturer: List<Ingredient.Manufacturer>? = null,
    var substance: Ingredient.Substance
) {
    /**
     * Each primitive is rebuilt by passing its raw value and its Element to the matching of
     * factory. status must be non-null here, or the non-null assertion throws NullPointerException
     * before PublicationStatus.fromCode runs. The model Boolean is written with its full package
     * name because a bare Boolean in this file means kotlin.Boolean, the type of the
     * allergenicIndicator field.
     */
    fun toModel(): Ingredient {
        // A null list becomes an empty list, so a surrogate with contained = null yields a model
        // whose contained is empty.
        return Ingredient(
            id = id,
            meta = meta,
            implicitRules = Uri.of(implicitRules, _implicitRules),
            language = Code.of(language, _language),
            text = text,
            contained = contained ?: listOf(),
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            identifier = identifier,
            status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
            `for` = `for` ?: listOf(),
            role = role,
            function = function ?: listOf(),
            group = group,
            allergenicIndicator = dev.ohs.fhir.model.r5.Boolean.of(allergenicIndicator, _allergenicIndicator),
            comment = Markdown.of(comment, _comment),
            manufacturer = manufacturer ?: listOf(),
            substance = substance
        )
    }

    /**
     * Holds the only path from a model to a surrogate.
     */
    companion object {
        /**
         * Unpacks each optional wrapper with ?.value and ?.toElement(), so an absent wrapper
         * leaves both the value and its Element null. status is read without a safe call, so its
         * Element is always taken from the model.
         */
        fun fromModel(model: Ingredient): IngredientSurrogate {
            // Empty lists are stored as null, so an empty contained list becomes null here and
            // toModel turns it back into an empty list.
            return IngredientSurrogate(
                id = model.id,
                meta = model.meta,
                implicitRules = model.implicitRules?.value,
                _implicitRules = model.implicitRules?.toElement(),
                language = model.language?.value,
                _language = model.language?.toElement(),
                text = model.text,
                contained = model.contained.ifEmpty { null },
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                identifier = model.identifier,
                status = model.status.value?.code,
                _status = model.status.toElement(),
                `for` = model.`for`.ifEmpty { null },
                role = model.role,
                function = model.function.ifEmpty { null },
                group = model.group,
                allergenicIndicator = model.allergenicIndicator?.value,
                _allergenicIndicator = model.allergenicIndicator?.toElement(),
                comment = model.comment?.value,
                _comment = model.comment?.toElement(),
                manufacturer = model.manufacturer.ifEmpty { null },
                substance = model.substance
            )
        }
    }
}
