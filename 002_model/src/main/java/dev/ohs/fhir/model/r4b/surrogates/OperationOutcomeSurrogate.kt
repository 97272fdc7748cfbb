/*
 * Converts an OperationOutcome to and from a flat serializable shape for encoding. Each primitive
 * field is held as a raw value plus an underscore-prefixed Element sibling. fromModel splits each
 * primitive into that pair, and toModel joins the pair back together. Lists that are empty in the
 * model become null here, and null lists become empty again on the way back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.OperationOutcome
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.OperationOutcomeIssueSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so input that lacks a key still decodes.
 */
@Serializable
data class OperationOutcomeSurrogate(
    var id: String? = null,
    var meta: @Serializable(with = MetaSerializer::class) Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    var text: @Serializable(with = NarrativeSerializer::class) Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var issue: List<@Serializable(with = OperationOutcomeIssueSerializer::class) OperationOutcome.Issue>? = null
) {
    fun toModel(): OperationOutcome {
        // Uri.of and Code.of each take both the value string and its Element sibling, so
        // extensions on a primitive are kept alongside its value.
        return OperationOutcome(
            id = id,
            meta = meta,
            implicitRules = Uri.of(implicitRules, _implicitRules),
            language = Code.of(language, _language),
            text = text,
            contained = contained ?: emptyList(),
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            issue = issue ?: emptyList()
        )
    }

    companion object {
        fun fromModel(model: OperationOutcome): OperationOutcomeSurrogate {
            // An empty list maps to null, and toModel maps null back to an empty list. For
            // example, an outcome with zero issues gets issue = null and comes back with an empty
            // issue list, so empty and absent lists read the same.
            return OperationOutcomeSurrogate(
                id = model.id,
                meta = model.meta,
                implicitRules = model.implicitRules?.value,
                _implicitRules = model.implicitRules?.toElement(),
                language = model.language?.value,
                _language = model.language?.toElement(),
                text = model.text,
                contained = model.contained.takeUnless { it.isEmpty() },
                extension = model.extension.takeUnless { it.isEmpty() },
                modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
                issue = model.issue.takeUnless { it.isEmpty() }
            )
        }
    }
}
