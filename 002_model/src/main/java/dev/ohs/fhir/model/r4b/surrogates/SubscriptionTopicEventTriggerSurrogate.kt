/*
 * Holds a flat, serializable form of a subscription topic event trigger and converts it to and
 * from the model type. Each primitive field is split into a plain value and an underscore-prefixed
 * Element, which the conversions join or split again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.SubscriptionTopic
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubscriptionTopicEventTriggerSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var event: CodeableConcept,
  var resource: String? = null,
  var _resource: Element? = null,
) {
  /**
   * Absent extension lists become empty lists. The Markdown and Uri values are rebuilt from their
   * value and Element pairs. A null result from Uri.of makes the !! throw a NullPointerException.
   */
  fun toModel(): SubscriptionTopic.EventTrigger {
    return SubscriptionTopic.EventTrigger(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      description = Markdown.of(description, _description),
      event = event,
      resource = Uri.of(resource, _resource)!!
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, the same absent state that toModel turns back into
     * empty lists. Description is optional, so both of its fields stay null when it is missing.
     */
    fun fromModel(model: SubscriptionTopic.EventTrigger): SubscriptionTopicEventTriggerSurrogate {
      return SubscriptionTopicEventTriggerSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        event = model.event,
        resource = model.resource.value,
        _resource = model.resource.toElement()
      )
    }
  }
}
