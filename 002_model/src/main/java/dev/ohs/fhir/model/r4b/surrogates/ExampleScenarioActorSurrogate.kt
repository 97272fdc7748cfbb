/*
 * Converts ExampleScenario.Actor to and from a flat serializable form in which each primitive
 * keeps its value and its Element metadata in paired fields, such as actorId and _actorId.
 * fromModel splits each primitive into these two parts, and toModel joins them back together with
 * the matching of factory. An empty extension list is stored as null, and a null list becomes an
 * empty list again in toModel.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.ExampleScenario.Actor
import dev.ohs.fhir.model.r4b.ExampleScenario.ExampleScenarioActorType
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * ExampleScenarioActor Surrogate.
 *
 * A surrogate class for handling de/serializing `ExampleScenario.Actor`, keeping the
 * primitive values and their `Element` parts in separate fields.
 */
@Serializable
internal data class ExampleScenarioActorSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var actorId: String? = null,
  var _actorId: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
) {
  companion object {
    /**
     * The type is stored as its enum code string. actorId and type are read without null checks,
     * unlike name and description.
     */
    fun fromModel(model: Actor) =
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

  /**
   * Throws NullPointerException when type is null, or when String.of returns null for actorId.
   */
  fun toModel() =
    Actor(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      actorId = dev.ohs.fhir.model.r4b.String.of(this.actorId, this._actorId)!!,
      type = Enumeration.of(ExampleScenarioActorType.fromCode(this.type!!), this._type),
      name = dev.ohs.fhir.model.r4b.String.of(this.name, this._name),
      description = Markdown.of(this.description, this._description),
    )
}
