/*
 * Holds a subscription topic event trigger in flat serializable form and converts it to and from
 * the model type. Each primitive is split into a plain value field and an underscore-prefixed
 * Element field. toModel joins each pair back together, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.SubscriptionTopic
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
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
   * Null extension lists become empty. The non-null assertion on resource throws if Uri.of yields
   * null, because the model requires a resource.
   */
  fun toModel(): SubscriptionTopic.EventTrigger {
    return SubscriptionTopic.EventTrigger(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      description = Markdown.of(value = this.description, element = this._description),
      event = this.event,
      resource = Uri.of(value = this.resource, element = this._resource)!!,
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, the inverse of toModel's orEmpty, so a round trip
     * leaves them empty.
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
        _resource = model.resource.toElement(),
      )
    }
  }
}
