/*
 * Converts a Bundle to and from a flat serializable form in which each wrapped primitive is split
 * into a raw value field and an underscore-prefixed Element field. toModel rebuilds each wrapper
 * from its pair, and fromModel splits each wrapper back apart. Lists map between empty and null,
 * so an absent list round-trips as an empty one.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Instant
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Signature
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Each primitive field pairs with its underscore twin. The plain field carries the value and the
 * twin carries the wrapper's Element part, so each half is kept separately.
 */
@Serializable
internal data class BundleSurrogate(
    var id: String? = null,
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    var identifier: Identifier? = null,
    var type: String? = null,
    var _type: Element? = null,
    var timestamp: String? = null,
    var _timestamp: Element? = null,
    var total: Int? = null,
    var _total: Element? = null,
    var link: List<Bundle.Link>? = null,
    var entry: List<Bundle.Entry>? = null,
    var signature: Signature? = null,
    var issues: Resource? = null,
) {
    /**
     * The type field is required. The !! throws NullPointerException when it is null. A null link
     * or entry becomes an empty list.
     */
    fun toModel(): Bundle = Bundle(
        id = id,
        meta = meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        identifier = identifier,
        type = Enumeration.of(Bundle.BundleType.fromCode(type!!), _type),
        timestamp = Instant.of(FhirDateTime.fromString(timestamp), _timestamp),
        total = UnsignedInt.of(total, _total),
        link = link ?: emptyList(),
        entry = entry ?: emptyList(),
        signature = signature,
        issues = issues,
    )

    companion object {
        // The model's type is read without a null check, so it is always present. The timestamp's
        // value is written through toString. Empty lists become null.
        fun fromModel(model: Bundle): BundleSurrogate = BundleSurrogate(
            id = model.id,
            meta = model.meta,
            implicitRules = model.implicitRules?.value,
            _implicitRules = model.implicitRules?.toElement(),
            language = model.language?.value,
            _language = model.language?.toElement(),
            identifier = model.identifier,
            type = model.type.value?.code,
            _type = model.type.toElement(),
            timestamp = model.timestamp?.value?.toString(),
            _timestamp = model.timestamp?.toElement(),
            total = model.total?.value,
            _total = model.total?.toElement(),
            link = model.link.ifEmpty { null },
            entry = model.entry.ifEmpty { null },
            signature = model.signature,
            issues = model.issues,
        )
    }
}
