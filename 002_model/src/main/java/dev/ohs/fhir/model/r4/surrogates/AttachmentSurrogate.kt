/*
 * Converts the Attachment model to and from a flat serializable form in which each primitive is
 * split into a plain value field and an underscore-prefixed Element field, the shape FHIR JSON
 * uses for a primitive's id and extensions. fromModel reads each model primitive into that pair,
 * and toModel rebuilds each primitive by handing the pair back to the matching type's of factory.
 * Both methods map the same fields, so a field added to Attachment needs a value field, an
 * underscore field and an entry in each method.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.Base64Binary
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.Url
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.terminologies.CommonLanguages
import kotlinx.serialization.Serializable

/** Attachment Type: For referring to data content defined in other formats. */
@Serializable
public data class AttachmentSurrogate(
  /** Unique id for inter-element referencing */
  var id: String? = null,
  /** Additional content defined by implementations */
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /** Mime type of the content */
  var contentType: String? = null,
  var _contentType: Element? = null,
  /** Human language of the content */
  var language: String? = null,
  var _language: Element? = null,
  /** Data inline, base64ed */
  var `data`: String? = null,
  var _data: Element? = null,
  /** Uri where the data can be found */
  var url: String? = null,
  var _url: Element? = null,
  /** Number of bytes of content */
  var size: Int? = null,
  var _size: Element? = null,
  /** Hash of the data, base64ed */
  var hash: String? = null,
  var _hash: Element? = null,
  /** Label to display in place of the data */
  var title: String? = null,
  var _title: Element? = null,
  /** Date attachment was first created */
  var creation: String? = null,
  var _creation: Element? = null,
) {

  public companion object {
    /**
     * An empty extension list is stored as null, so an absent list and an empty one give the same
     * surrogate; toModel turns null back into an empty list. Language is stored as the code string
     * of its CommonLanguages value, and creation as the FhirDateTime's toString.
     */
    public fun fromModel(model: Attachment): AttachmentSurrogate =
      AttachmentSurrogate(
        id = model.id,
        extension = if (model.extension.isNotEmpty()) model.extension else null,
        contentType = model.contentType?.value,
        _contentType = model.contentType?.toElement(),
        language = model.language?.value?.code,
        _language = model.language?.toElement(),
        `data` = model.data?.value,
        _data = model.data?.toElement(),
        url = model.url?.value,
        _url = model.url?.toElement(),
        size = model.size?.value,
        _size = model.size?.toElement(),
        hash = model.hash?.value,
        _hash = model.hash?.toElement(),
        title = model.title?.value,
        _title = model.title?.toElement(),
        creation = model.creation?.value?.toString(),
        _creation = model.creation?.toElement(),
      )
  }

  /**
   * Each primitive's value and its underscore Element go together to that type's of factory, so
   * what a lone value or a lone Element becomes is decided there. creation is parsed with
   * FhirDateTime.fromString before wrapping, reversing the toString in fromModel.
   */
  public fun toModel(): Attachment =
    Attachment(
      id = this@AttachmentSurrogate.id,
      extension = this@AttachmentSurrogate.extension ?: emptyList(),
      contentType =
        Code.of(
          value = this@AttachmentSurrogate.contentType,
          element = this@AttachmentSurrogate._contentType,
        ),
      language =
        this@AttachmentSurrogate.language?.let {
          // Reached only when the language code is non-null, so a _language Element without a code
          // is dropped here, unlike the other fields, whose Element always reaches its factory.
          // fromCode maps the stored code string back to a CommonLanguages value.
          Enumeration.of(
            value = CommonLanguages.fromCode(it),
            element = this@AttachmentSurrogate._language,
          )
        },
      `data` =
        Base64Binary.of(
          value = this@AttachmentSurrogate.`data`,
          element = this@AttachmentSurrogate._data,
        ),
      url =
        Url.of(
          value = this@AttachmentSurrogate.url,
          element = this@AttachmentSurrogate._url,
        ),
      size =
        UnsignedInt.of(
          value = this@AttachmentSurrogate.size,
          element = this@AttachmentSurrogate._size,
        ),
      hash =
        Base64Binary.of(
          value = this@AttachmentSurrogate.hash,
          element = this@AttachmentSurrogate._hash,
        ),
      title =
        dev.ohs.fhir.model.r4.String.of(
          value = this@AttachmentSurrogate.title,
          element = this@AttachmentSurrogate._title,
        ),
      creation =
        DateTime.of(
          value = FhirDateTime.fromString(this@AttachmentSurrogate.creation),
          element = this@AttachmentSurrogate._creation,
        ),
    )
}
