package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.ExampleScenario
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import kotlinx.serialization.Serializable

/**
 * ExampleScenarioActorSurrogate
 *
 * A system or person who shares or receives an instance within the scenario.
 *
 * @param actorId
 * ID or acronym of the actor
 * @param _actorId Extension container for primitive elements
 * @param type
 * person | entity
 * @param _type Extension container for primitive elements
 * @param name
 * The name of the actor as shown in the diagram
 * @param _name Extension container for primitive elements
 * @param description
 * The description of the actor
 * @param _description Extension container for primitive elements
 */
@Serializable
public data class ExampleScenarioActorSurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    public var actorId: String? = null,
    public var _actorId: Element? = null,
    public var type: String? = null,
    public var _type: Element? = null,
    public var name: String? = null,
    public var _name: Element? = null,
    public var description: String? = null,
    public var _description: Element? = null,
) {
    /**
     * actorId and type are required here. The `!!` on actorId throws NullPointerException when
     * String.of returns null. type throws when its code is null, even if _type carries extensions.
     * Null extension lists become empty lists.
     */
    public fun toModel(): ExampleScenario.Actor =
        ExampleScenario.Actor(
                id = id,
                extension = this.extension ?: emptyList(),
                modifierExtension = this.modifierExtension ?: emptyList(),
                actorId = dev.ohs.fhir.model.r4.String.of(actorId, _actorId)!!,
                type = Enumeration.of(
                    ExampleScenario.ExampleScenarioActorType.fromCode(type!!), _type
                ),
                name = dev.ohs.fhir.model.r4.String.of(name, _name),
                description = Markdown.of(description, _description),
            )

    public companion object {
        // This is the inverse of toModel. Empty extension lists map back to null, so a round trip
        // keeps them empty. Each primitive is split into its value and its toElement() container,
        // and optional ones stay null when absent.
        public fun fromModel(model: ExampleScenario.Actor): ExampleScenarioActorSurrogate =
            ExampleScenarioActorSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                actorId = model.actorId.value,
                _actorId = model.actorId.toElement(),
                type = model.type.value?.code,
                _type = model.type.toElement(),
                name = model.name?.value,
                _name = model.name?.toElement(),
                description = model.description?.value,
                _description = model.description?.toElement(),
            )
    }
}
