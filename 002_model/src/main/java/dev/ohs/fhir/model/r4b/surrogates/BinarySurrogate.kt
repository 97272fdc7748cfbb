/*
 * Converts a Binary resource to and from a flat serializable shape, where each primitive field is
 * kept as a plain string plus a separate Element for its extension part. fromModel splits each
 * primitive with value and toElement, and toModel joins the two halves back through each type's of
 * factory. Meta and securityContext pass through unchanged and use their own serializers.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Base64Binary
import dev.ohs.fhir.model.r4b.Binary
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable form of [Binary], with each primitive split into its value and its [Element]
 * extension part.
 */
@Serializable
public data class BinarySurrogate(
  var id: String? = null,
  var meta: @Serializable(with = MetaSerializer::class) Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var contentType: String? = null,
  var _contentType: Element? = null,
  var securityContext: @Serializable(with = ReferenceSerializer::class) Reference? = null,
  var data: String? = null,
  var _data: Element? = null,
) {

  companion object {
    /**
     * contentType is read without a null check, so both its halves are always filled; an absent
     * optional field leaves both its value and underscore fields null.
     */
    public fun fromModel(model: Binary): BinarySurrogate {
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

  /**
   * If Code.of returns null for contentType, the !! throws NullPointerException rather than
   * building a Binary without one.
   */
  public fun toModel(): Binary {
    return Binary(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      contentType = Code.of(this.contentType, this._contentType)!!,
      securityContext = this.securityContext,
      data = Base64Binary.of(this.data, this._data),
    )
  }
}
