/*
 * Converts a Bundle entry request between the model type Bundle.Entry.Request and a flat
 * serializable form. In that form, each primitive field is split into a plain value string and a
 * companion Element whose name starts with an underscore. fromModel fills each pair from the
 * model, and toModel rebuilds typed primitives from each pair through the type's of factory.
 * toModel requires method and url, and every other request field stays optional.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Bundle
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so any subset may be absent when decoded; required
 * fields are enforced only in toModel.
 */
@Serializable
public data class BundleEntryRequestSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var method: String? = null,
  public var _method: Element? = null,
  public var url: String? = null,
  public var _url: Element? = null,
  public var ifNoneMatch: String? = null,
  public var _ifNoneMatch: Element? = null,
  public var ifModifiedSince: String? = null,
  public var _ifModifiedSince: Element? = null,
  public var ifMatch: String? = null,
  public var _ifMatch: Element? = null,
  public var ifNoneExist: String? = null,
  public var _ifNoneExist: Element? = null
) {
  public fun toModel(): Bundle.Entry.Request {
    val id: String? = id
    // A missing list becomes an empty list, which is the form the model holds.
    val extension: List<Extension> = extension ?: emptyList()
    val modifierExtension: List<Extension> = modifierExtension ?: emptyList()
    // method must be non-null here; a surrogate decoded without it throws NullPointerException
    // before the code is looked up.
    val method: Enumeration<Bundle.HTTPVerb> =
        Enumeration.of(Bundle.HTTPVerb.fromCode(method!!), _method)
    // Uri.of yields a nullable Uri, and the constructor call below asserts it with !!, so url is
    // required just like method.
    val url: Uri? = Uri.of(url, _url)
    val ifNoneMatch: dev.ohs.fhir.model.r4b.String? =
        dev.ohs.fhir.model.r4b.String.of(ifNoneMatch, _ifNoneMatch)
    val ifModifiedSince: Instant? =
        Instant.of(FhirDateTime.fromString(ifModifiedSince), _ifModifiedSince)
    val ifMatch: dev.ohs.fhir.model.r4b.String? =
        dev.ohs.fhir.model.r4b.String.of(ifMatch, _ifMatch)
    val ifNoneExist: dev.ohs.fhir.model.r4b.String? =
        dev.ohs.fhir.model.r4b.String.of(ifNoneExist, _ifNoneExist)
    return Bundle.Entry.Request(
        id,
        extension,
        modifierExtension,
        method,
        url!!,
        ifNoneMatch,
        ifModifiedSince,
        ifMatch,
        ifNoneExist
    )
  }

  public companion object {
    public fun fromModel(model: Bundle.Entry.Request): BundleEntryRequestSurrogate {
      val id: String? = model.id
      // ifEmpty turns an empty list into null, so toModel's null-to-empty mapping round-trips it.
      val extension: List<Extension>? =
          model.extension.ifEmpty { null }
      val modifierExtension: List<Extension>? =
          model.modifierExtension.ifEmpty { null }
      // method and url are read without a safe call on the wrapper because the model holds them as
      // non-null; only their inner values may be null.
      val method: String? = model.method.value?.code
      val _method: Element? = model.method.toElement()
      val url: String? = model.url.value
      val _url: Element? = model.url.toElement()
      val ifNoneMatch: String? = model.ifNoneMatch?.value
      val _ifNoneMatch: Element? = model.ifNoneMatch?.toElement()
      val ifModifiedSince: String? =
          model.ifModifiedSince?.value?.toString()
      val _ifModifiedSince: Element? = model.ifModifiedSince?.toElement()
      val ifMatch: String? = model.ifMatch?.value
      val _ifMatch: Element? = model.ifMatch?.toElement()
      val ifNoneExist: String? = model.ifNoneExist?.value
      val _ifNoneExist: Element? = model.ifNoneExist?.toElement()
      return BundleEntryRequestSurrogate(
          id,
          extension,
          modifierExtension,
          method,
          _method,
          url,
          _url,
          ifNoneMatch,
          _ifNoneMatch,
          ifModifiedSince,
          _ifModifiedSince,
          ifMatch,
          _ifMatch,
          ifNoneExist,
          _ifNoneExist
      )
    }
  }
}
