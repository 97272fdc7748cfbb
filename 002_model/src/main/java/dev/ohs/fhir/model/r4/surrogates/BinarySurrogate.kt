/*
 * Converts Binary resources to and from a flat serializable shape. fromModel splits each primitive
 * into a raw value field and an underscore-prefixed Element field, and toModel joins each pair
 * back together through the type's of factory. Meta and Reference fields pass through unchanged,
 * using their own serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Base64Binary
import dev.ohs.fhir.model.r4.Binary
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each primitive appears as a pair, such as contentType and _contentType, so the value and its
 * companion Element serialize as separate properties.
 */
@Serializable
internal data class BinarySurrogate(
  var id: String? = null,
  @Serializable(MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var contentType: String? = null,
  var _contentType: Element? = null,
  @Serializable(ReferenceSerializer::class) var securityContext: Reference? = null,
  var data: String? = null,
  var _data: Element? = null
) {
  /**
   * Because of the !!, toModel throws if Code.of yields null for contentType, since Binary takes
   * it as non-null. The other primitives stay nullable.
   */
  fun toModel() =
    Binary(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      contentType =
        Code.of(value = contentType, element = _contentType)!!,
      securityContext = securityContext,
      data = Base64Binary.of(value = data, element = _data)
    )

  companion object {
    // Optional primitives use safe calls, so an absent value leaves both of its fields null.
    // contentType is read directly because the model holds it as non-null.
    fun fromModel(model: Binary) =
      BinarySurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        contentType = model.contentType.value,
        _contentType = model.contentType.toElement(),
        securityContext = model.securityContext,
        data = model.data?.value,
        _data = model.data?.toElement()
      )
  }
}
