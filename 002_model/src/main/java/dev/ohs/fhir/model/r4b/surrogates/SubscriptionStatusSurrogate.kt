/*
 * Converts a SubscriptionStatus model to and from a flat serializable form in which each primitive
 * field is split into a raw value property and an underscore-prefixed Element property. fromModel
 * splits each wrapped primitive into that pair and turns empty lists into null. toModel joins each
 * pair back through the wrapper types' of factories and turns null lists into empty ones.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.SubscriptionStatus
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default except subscription, which has no default and so
 * must be supplied when this class is built or decoded.
 */
@Serializable
data class SubscriptionStatusSurrogate(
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
  var status: String? = null,
  var _status: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var eventsSinceSubscriptionStart: String? = null,
  var _eventsSinceSubscriptionStart: Element? = null,
  var notificationEvent: List<SubscriptionStatus.NotificationEvent>? = null,
  var subscription: Reference,
  var topic: String? = null,
  var _topic: Element? = null,
  var error: List<CodeableConcept>? = null
) {
  /**
   * Requires type to be non-null: its code is unwrapped with !!, so a missing type throws
   * NullPointerException before any model is built.
   */
  fun toModel(): SubscriptionStatus {
    val implicitRulesUri = Uri.of(implicitRules, _implicitRules)
    val languageCode = Code.of(language, _language)
    // Null lists become empty here, undoing the null that fromModel writes for empty lists, so an
    // empty list comes back empty after a round trip.
    val containedResources = contained.orEmpty()
    val extensionList = extension.orEmpty()
    val modifierExtensionList = modifierExtension.orEmpty()
    // Status is optional: when the code is null no Enumeration is made and status stays null, even
    // if _status holds an Element.
    val statusEnum =
      status?.let { Enumeration.of(SubscriptionStatus.SubscriptionStatusCodes.fromCode(it), _status) }
    val typeEnum =
      Enumeration.of(SubscriptionStatus.SubscriptionNotificationType.fromCode(type!!), _type)
    // The wrapper is named in full because the bare name String means kotlin.String in this file,
    // as the constructor parameters show.
    val eventsSinceStartString =
      dev.ohs.fhir.model.r4b.String.of(eventsSinceSubscriptionStart, _eventsSinceSubscriptionStart)
    val notificationEvents = notificationEvent.orEmpty()
    val topicCanonical = Canonical.of(topic, _topic)
    val errorList = error.orEmpty()

    return SubscriptionStatus(
      id = id,
      meta = meta,
      implicitRules = implicitRulesUri,
      language = languageCode,
      text = text,
      contained = containedResources,
      extension = extensionList,
      modifierExtension = modifierExtensionList,
      status = statusEnum,
      type = typeEnum,
      eventsSinceSubscriptionStart = eventsSinceStartString,
      notificationEvent = notificationEvents,
      subscription = subscription,
      topic = topicCanonical,
      error = errorList,
    )
  }

  companion object {
    fun fromModel(model: SubscriptionStatus): SubscriptionStatusSurrogate {
      return SubscriptionStatusSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf { it.isNotEmpty() },
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        type = model.type.value?.code,
        _type = model.type.toElement(),
        eventsSinceSubscriptionStart = model.eventsSinceSubscriptionStart?.value,
        _eventsSinceSubscriptionStart = model.eventsSinceSubscriptionStart?.toElement(),
        notificationEvent = model.notificationEvent.takeIf { it.isNotEmpty() },
        subscription = model.subscription,
        topic = model.topic?.value,
        _topic = model.topic?.toElement(),
        error = model.error.takeIf { it.isNotEmpty() },
      )
    }
  }
}
