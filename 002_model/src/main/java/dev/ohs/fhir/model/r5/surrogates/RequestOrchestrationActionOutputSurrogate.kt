package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DataRequirement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.RequestOrchestration
import kotlinx.serialization.Serializable

/**
 * Serialized form of RequestOrchestration.Action.Output, with each primitive's value and Element
 * held as separate fields.
 */
@Serializable
internal data class RequestOrchestrationActionOutputSurrogate(
    val id: String? = null,

    // Additional content defined by implementations
    val extension: List<Extension>? = null,

    // Extensions that cannot be ignored even if unrecognized
    val modifierExtension: List<Extension>? = null,

    // Label for the output
    val title: String? = null,

    // Extension container element for title
    val _title: Element? = null,

    // Requirement for output produced
    val requirement: DataRequirement? = null,

    // What data is provided
    val relatedData: String? = null,

    // Extension container element for relatedData
    val _relatedData: Element? = null,
) {
    /**
     * Each String is rebuilt from the value together with its underscore-prefixed Element, so both
     * fields must be set as a pair.
     */
    fun toModel() = RequestOrchestration.Action.Output(
        id = id,
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        title = dev.ohs.fhir.model.r5.String.of(title, _title),
        requirement = requirement,
        relatedData = dev.ohs.fhir.model.r5.String.of(relatedData, _relatedData)
    )

    companion object {
        // Empty lists become null here and toModel turns null back into an empty list, so an
        // absent list and an empty one map to the same value both ways. Each primitive is split
        // into its value and its Element, stored under the plain and underscore-prefixed names.
        fun fromModel(model: RequestOrchestration.Action.Output) =
            RequestOrchestrationActionOutputSurrogate(
                id = model.id,
                // Additional content defined by implementations
                extension = model.extension.ifEmpty { null },
                // Extensions that cannot be ignored even if unrecognized
                modifierExtension = model.modifierExtension.ifEmpty { null },
                // Label for the output
                title = model.title?.value,
                _title = model.title?.toElement(),
                // Requirement for output produced
                requirement = model.requirement,
                // What data is provided
                relatedData = model.relatedData?.value,
                _relatedData = model.relatedData?.toElement(),
            )
    }
}
