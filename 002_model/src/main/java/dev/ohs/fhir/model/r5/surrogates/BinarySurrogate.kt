/*
 * Converts a Binary resource to and from a flat serializable form. In that form, each primitive is
 * split into a raw value field and an underscore-prefixed Element field. toModel recombines each
 * pair into a typed primitive through its of factory, and fromModel splits them back apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Base64Binary
import dev.ohs.fhir.model.r5.Binary
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

@Serializable
data class BinarySurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var contentType: String? = null,
  var _contentType: Element? = null,
  var securityContext: Reference? = null,
  var data: String? = null,
  var _data: Element? = null,
) {
  /**
   * contentType is required, so the !! throws a NullPointerException whenever Code.of returns null
   * for it. The optional primitives simply stay null.
   */
  fun toModel(): Binary {
    return Binary(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      contentType = Code.of(contentType, _contentType)!!,
      securityContext = securityContext,
      data = Base64Binary.of(data, _data),
    )
  }

  companion object {
    /**
     * contentType is read without safe calls because the model holds it as non-null. Each absent
     * optional primitive yields a null value and a null Element.
     */
    fun fromModel(model: Binary): BinarySurrogate {
      return BinarySurrogate(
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
        _data = model.data?.toElement(),
      )
    }
  }
}
