/*
 * Converts a Subscription model to and from a flat serializable form in which each primitive field
 * is split into a raw value and an underscore-prefixed Element carrying that value's own extra
 * data. toModel rebuilds the typed wrappers from each pair, and fromModel splits them apart again;
 * list fields go from empty to null on the way out and from null back to empty on the way in.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.ContactPoint
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Subscription
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Channel is the only property with neither a nullable type nor a default, so
 * kotlinx.serialization rejects input that lacks it.
 */
@Serializable
internal data class SubscriptionSurrogate(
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
  var contact: List<ContactPoint>? = null,
  var end: String? = null,
  var _end: Element? = null,
  var reason: String? = null,
  var _reason: Element? = null,
  var criteria: String? = null,
  var _criteria: Element? = null,
  var error: String? = null,
  var _error: Element? = null,
  var channel: Subscription.Channel
) {
  /**
   * Throws if status is null, or if String.of yields null for reason or criteria, because those
   * results are forced non-null with !!.
   */
  fun toModel(): Subscription {
    return Subscription(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      status = status!!.let {
        // The status text is resolved through fromCode and then paired with its _status element.
        Enumeration.of(
          Subscription.SubscriptionStatusCodes.fromCode(it),
          _status
        )
      },
      contact = contact ?: listOf(),
      end = Instant.of(FhirDateTime.fromString(end), _end),
      reason = dev.ohs.fhir.model.r4b.String.of(reason, _reason)!!,
      criteria = dev.ohs.fhir.model.r4b.String.of(criteria, _criteria)!!,
      error = dev.ohs.fhir.model.r4b.String.of(error, _error),
      channel = channel
    )
  }

  companion object {
    /**
     * An empty contained list becomes null here, and toModel turns that null back into an empty
     * list, so the list round-trips as empty.
     */
    fun fromModel(model: Subscription): SubscriptionSurrogate {
      // The end value is written using its toString form, which toModel parses again with
      // FhirDateTime.fromString.
      return SubscriptionSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        contact = model.contact.ifEmpty { null },
        end = model.end?.value?.toString(),
        _end = model.end?.toElement(),
        reason = model.reason.value,
        _reason = model.reason.toElement(),
        criteria = model.criteria.value,
        _criteria = model.criteria.toElement(),
        error = model.error?.value,
        _error = model.error?.toElement(),
        channel = model.channel
      )
    }
  }
}
