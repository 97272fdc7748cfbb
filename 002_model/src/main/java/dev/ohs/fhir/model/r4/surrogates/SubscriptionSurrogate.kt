/*
 * Converts a FHIR R4 Subscription to and from the flat shape that kotlinx.serialization reads and
 * writes. In that shape each primitive is split into a raw value field and an underscore-prefixed
 * Element holding that value's other data. toModel joins each value with its Element to rebuild
 * the typed Subscription, and fromModel splits a Subscription back apart. Nested types such as
 * Meta, Narrative, Extension, ContactPoint and the channel are handled by the serializers named in
 * the annotations.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.ContactPoint
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Subscription
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.SubscriptionChannelSerializer
import kotlinx.serialization.Serializable

/**
 * Every parameter except channel defaults to null, so decoding needs a channel in the input but
 * accepts any other field being absent.
 */
@Serializable
internal data class SubscriptionSurrogate(
    var id: String? = null,
    @Serializable(MetaSerializer::class)
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    @Serializable(NarrativeSerializer::class)
    var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var status: String? = null,
    var _status: Element? = null,
    var contact: List<@Serializable(ContactPointSerializer::class) ContactPoint>? = null,
    var end: String? = null,
    var _end: Element? = null,
    var reason: String? = null,
    var _reason: Element? = null,
    var criteria: String? = null,
    var _criteria: Element? = null,
    var error: String? = null,
    var _error: Element? = null,
    @Serializable(SubscriptionChannelSerializer::class)
    var channel: Subscription.Channel
) {
    /**
     * A missing status fails the conversion with a NullPointerException from status!!, even if
     * _status is present. The results for reason and criteria are also forced non-null, so a null
     * from String.of fails the conversion. The end text is parsed with FhirDateTime.fromString
     * before Instant.of wraps it. Null lists become empty lists.
     */
    fun toModel() =
        Subscription(
            id = id,
            meta = meta,
            implicitRules = Uri.of(implicitRules, _implicitRules),
            language = Code.of(language, _language),
            text = text,
            contained = contained.orEmpty(),
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            status =
                Enumeration.of(
                    Subscription.SubscriptionStatus.fromCode(status!!),
                    _status
                ),
            contact = contact.orEmpty(),
            end = Instant.of(FhirDateTime.fromString(end), _end),
            reason = dev.ohs.fhir.model.r4.String.of(reason, _reason)!!,
            criteria = dev.ohs.fhir.model.r4.String.of(criteria, _criteria)!!,
            error = dev.ohs.fhir.model.r4.String.of(error, _error),
            channel = channel
        )

    /**
     * Holds the conversion from the model back into this surrogate.
     */
    companion object {
        // Status, reason and criteria are read without safe calls, while optional fields use ?. so
        // that both the value and its Element are null when the field is absent. Empty lists
        // become null, so a Subscription with no contacts gives contact = null here, and toModel
        // turns that back into an empty list.
        fun fromModel(model: Subscription) =
            SubscriptionSurrogate(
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
