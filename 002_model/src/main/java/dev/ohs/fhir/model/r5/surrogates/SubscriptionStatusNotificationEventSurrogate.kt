/*
 * Converts a subscription notification event between its model form and a flat serializable form,
 * in which each primitive is split into a string value and an Element under the same name with a
 * leading underscore. fromModel flattens the model into the surrogate, and toModel rebuilds the
 * model from it. Lists go out as null when empty and come back as empty lists when null, so an
 * absent list and an empty one read the same.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Instant
import dev.ohs.fhir.model.r5.Integer64
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SubscriptionStatus
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class SubscriptionStatusNotificationEventSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var eventNumber: String? = null,
  var _eventNumber: Element? = null,
  var timestamp: String? = null,
  var _timestamp: Element? = null,
  var focus: @Serializable(with = ReferenceSerializer::class) Reference? = null,
  var additionalContext: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  companion object {
    fun fromModel(model: SubscriptionStatus.NotificationEvent): SubscriptionStatusNotificationEventSurrogate {
      val id = model.id
      val extension = model.extension.ifEmpty { null }
      val modifierExtension = model.modifierExtension.ifEmpty { null }
      // The number becomes decimal text, for example 42 becomes "42", while its id and extensions
      // travel separately in _eventNumber.
      val eventNumber = model.eventNumber.value?.toString()
      val _eventNumber = model.eventNumber.toElement()
      // The timestamp is optional, so both its text and its Element stay null when the model has
      // none.
      val timestamp = model.timestamp?.value?.toString()
      val _timestamp = model.timestamp?.toElement()
      val focus = model.focus
      val additionalContext = model.additionalContext.ifEmpty { null }
      return SubscriptionStatusNotificationEventSurrogate(
        id,
        extension,
        modifierExtension,
        eventNumber,
        _eventNumber,
        timestamp,
        _timestamp,
        focus,
        additionalContext,
      )
    }
  }

  fun toModel(): SubscriptionStatus.NotificationEvent {
    val id = id
    val extension = extension.orEmpty()
    val modifierExtension = modifierExtension.orEmpty()
    // A value that is not a valid long makes toLong throw NumberFormatException, and a null result
    // from Integer64.of makes the !! throw.
    val eventNumber = Integer64.of(eventNumber?.toLong(), _eventNumber)!!
    val timestamp = Instant.of(FhirDateTime.fromString(timestamp), _timestamp)
    val focus = focus
    val additionalContext = additionalContext.orEmpty()
    return SubscriptionStatus.NotificationEvent(
      id,
      extension,
      modifierExtension,
      eventNumber,
      timestamp,
      focus,
      additionalContext,
    )
  }
}
