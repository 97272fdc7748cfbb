/*
 * Converts a FHIR Bundle to and from a flat serializable form in which each primitive is split
 * into a raw value field and an underscore-prefixed Element carrying its extra data. toModel
 * merges each pair back into a typed wrapper, and fromModel splits them again. Nested structures
 * such as meta, identifier, links, entries and signature are handled by their own named
 * serializers.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Bundle
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Signature
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.Uri

import kotlinx.serialization.Serializable

/**
 * Each primitive has a pair of fields, such as implicitRules and _implicitRules, that are read and
 * written together. Changing one field of a pair without the other breaks the round trip.
 */
@Serializable
public data class BundleSurrogate(
  var id: String? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.MetaSerializer::class)
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer::class)
  var identifier: Identifier? = null,
  var type: String? = null,
  var _type: Element? = null,
  var timestamp: String? = null,
  var _timestamp: Element? = null,
  var total: Int? = null,
  var _total: Element? = null,
  var link: List<@Serializable(with = dev.ohs.fhir.model.r4b.serializers.BundleLinkSerializer::class) Bundle.Link>? = null,
  var entry: List<@Serializable(with = dev.ohs.fhir.model.r4b.serializers.BundleEntrySerializer::class) Bundle.Entry>? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.SignatureSerializer::class)
  var signature: Signature? = null,
) {
  /**
   * The type field must be set, because it is forced non-null with `!!` and then looked up through
   * BundleType.fromCode. A missing link or entry list becomes an empty list rather than null.
   */
  public fun toModel(): Bundle =
      Bundle(
          id = this.id,
          meta = this.meta,
          implicitRules = Uri.of(this.implicitRules, this._implicitRules),
          language = Code.of(this.language, this._language),
          identifier = this.identifier,
          type = Enumeration.of(Bundle.BundleType.fromCode(this.type!!), this._type),
          timestamp =
              Instant.of(FhirDateTime.fromString(this.timestamp), this._timestamp),
          total = UnsignedInt.of(this.total, this._total),
          link = this.link ?: listOf(),
          entry = this.entry ?: listOf(),
          signature = this.signature,
      )

  public companion object {
    public
    // Empty link and entry lists are stored as null. toModel turns null back into an empty list,
    // so a Bundle with no entries keeps an empty list after a round trip.
    fun fromModel(model: Bundle): BundleSurrogate =
        BundleSurrogate(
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
        )
  }
}
