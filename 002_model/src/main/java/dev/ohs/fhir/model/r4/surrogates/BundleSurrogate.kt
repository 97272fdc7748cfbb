/*
 * Converts a FHIR R4 Bundle to and from a flat, serializable form. In that form each primitive is
 * split into a raw value field and an underscore-prefixed Element field. fromModel flattens a
 * Bundle into this form, and toModel rebuilds the typed wrappers from each pair.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Bundle
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Signature
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

@Serializable
data class BundleSurrogate(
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
  var signature: Signature? = null
) {
  /**
   * type is required: a null type throws at the !! before any Bundle is built. Absent link or
   * entry lists come back as empty lists.
   */
  fun toModel(): Bundle =
    Bundle(
      id,
      meta,
      Uri.of(implicitRules, _implicitRules),
      Code.of(language, _language),
      identifier,
      Enumeration.of(Bundle.BundleType.fromCode(type!!), _type),
      Instant.of(FhirDateTime.fromString(timestamp), _timestamp),
      UnsignedInt.of(total, _total),
      link ?: listOf(),
      entry ?: listOf(),
      signature
    )

  companion object {
    // Empty link and entry lists become null, so they are omitted rather than written as empty
    // arrays. The timestamp is stored as the string returned by its value's toString.
    fun fromModel(model: Bundle): BundleSurrogate =
      BundleSurrogate(
        model.id,
        model.meta,
        model.implicitRules?.value,
        model.implicitRules?.toElement(),
        model.language?.value,
        model.language?.toElement(),
        model.identifier,
        model.type.value?.code,
        model.type.toElement(),
        model.timestamp?.value?.toString(),
        model.timestamp?.toElement(),
        model.total?.value,
        model.total?.toElement(),
        model.link.ifEmpty { null },
        model.entry.ifEmpty { null },
        model.signature
      )
  }
}
