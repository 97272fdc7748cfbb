/*
 * Converts the FHIR R5 SubscriptionStatus model to and from a flat form that kotlinx.serialization
 * can encode. Each primitive field is split into a raw string plus an underscore-named Element.
 * The typed model is rebuilt by toModel after decoding, and fromModel flattens it before encoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Integer64
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.SubscriptionStatus
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * The subscription field is the only one without a default, so decoding fails when it is absent.
 * Every other field may be missing and stays null.
 */
@Serializable
data class SubscriptionStatusSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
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
  @Serializable(with = ReferenceSerializer::class)
  var subscription: Reference,
  var topic: String? = null,
  var _topic: Element? = null,
  var error: List<CodeableConcept>? = null,
) {
   /**
    * Null lists become empty lists. Primitive pairs are recombined through each type's of factory.
    * The type value is required: type!! throws when it is null. eventsSinceSubscriptionStart is
    * parsed with toLong, so "42" gives 42L and a non-numeric string throws NumberFormatException.
    * A null status skips Enumeration.of entirely and stays null.
    */
   fun toModel() =  SubscriptionStatus (
      id = id,
      meta = meta,
      implicitRules = Uri.of (implicitRules, _implicitRules),
      language = Code.of (language, _language),
      text = (text),
      contained = (contained ?: emptyList()),
      extension = (extension ?: emptyList()),
      modifierExtension = (modifierExtension ?: emptyList()),
      status = status?.let { Enumeration.of(SubscriptionStatus.SubscriptionStatusCodes.fromCode(it), _status) },
      type = Enumeration.of(SubscriptionStatus.SubscriptionNotificationType.fromCode(type!!), _type),
      eventsSinceSubscriptionStart = Integer64.of (eventsSinceSubscriptionStart?.toLong(), _eventsSinceSubscriptionStart),
      notificationEvent = (notificationEvent ?: emptyList()),
      subscription = (subscription),
      topic = Canonical.of (topic, _topic),
      error = (error ?: emptyList()),
  )

  companion object {
    // Mirrors toModel. Empty lists become null through takeIf, so they are stored as absent. Each
    // primitive is written twice, with its value in the plain field and toElement in the
    // underscore field. An Integer64 of 42 is stored as "42". For status and type, only the enum's
    // code string is kept. Unlike status, type is read without a null check on model.type itself.
    fun fromModel(model: SubscriptionStatus) =SubscriptionStatusSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement (),
      language = model.language?.value,
      _language = model.language?.toElement (),
      text = (model.text),
      contained = (model.contained.takeIf { it.isNotEmpty() }),
      extension = (model.extension.takeIf { it.isNotEmpty() }),
      modifierExtension = (model.modifierExtension.takeIf { it.isNotEmpty() }),
      status = model.status?.let { it.`value`?.code },
      _status = model.status?.toElement(),
      type = model.type.let { it.`value`?.code },
      _type = model.type.toElement(),
      eventsSinceSubscriptionStart = model.eventsSinceSubscriptionStart?.value?.toString(),
      _eventsSinceSubscriptionStart = model.eventsSinceSubscriptionStart?.toElement (),
      notificationEvent = (model.notificationEvent.takeIf { it.isNotEmpty() }),
      subscription = (model.subscription),
      topic = model.topic?.value,
      _topic = model.topic?.toElement (),
      error = (model.error.takeIf { it.isNotEmpty() }),
    )
  }
}
