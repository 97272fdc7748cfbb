/*
 * Holds a flat serializable form of ExampleScenario.Instance in which each primitive is split into
 * a raw value and an underscore-prefixed Element sibling. toModel rebuilds the model from these
 * pairs, and fromModel splits a model back into them. Lists run both ways: an empty list is
 * written as null, and null is read back as an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.ExampleScenario
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.terminologies.ResourceType
import kotlinx.serialization.Serializable

@Serializable
data class ExampleScenarioInstanceSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var resourceId: String? = null,
    var _resourceId: Element? = null,
    var resourceType: String? = null,
    var _resourceType: Element? = null,
    var name: String? = null,
    var _name: Element? = null,
    var description: String? = null,
    var _description: Element? = null,
    var version: List<ExampleScenario.Instance.Version>? = null,
    var containedInstance: List<ExampleScenario.Instance.ContainedInstance>? = null,
) {
    /**
     * resourceId and resourceType are required. resourceType!! throws if the code is absent, and
     * !! throws if String.of yields null for resourceId. name and description stay nullable.
     */
    fun toModel(): ExampleScenario.Instance = ExampleScenario.Instance(
        id = id,
        extension = extension ?:emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        resourceId = dev.ohs.fhir.model.r4b.String.of(resourceId, _resourceId)!!,
        resourceType = Enumeration.of(ResourceType.fromCode(resourceType!!), _resourceType),
        name = dev.ohs.fhir.model.r4b.String.of(name, _name),
        description = Markdown.of(description, _description),
        version = version ?: emptyList(),
        containedInstance = containedInstance ?: emptyList(),
    )

    companion object {
        // takeIf turns each empty list into null. For example, an empty extension list becomes
        // null here, and toModel maps it back to emptyList(). The resource type is stored as its
        // code string, which toModel parses with ResourceType.fromCode.
        fun fromModel(model: ExampleScenario.Instance): ExampleScenarioInstanceSurrogate = ExampleScenarioInstanceSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            resourceId = model.resourceId.value,
            _resourceId = model.resourceId.toElement(),
            resourceType = model.resourceType.value?.code,
            _resourceType = model.resourceType.toElement(),
            name = model.name?.value,
            _name = model.name?.toElement(),
            description = model.description?.value,
            _description = model.description?.toElement(),
            version = model.version.takeIf { it.isNotEmpty() },
            containedInstance = model.containedInstance.takeIf { it.isNotEmpty() },
        )
    }
}
