/*
 * Converts between the Attachment model and a flat serializable shape that follows the FHIR JSON
 * convention of pairing each primitive's raw value with an underscore-prefixed Element field.
 * fromModel flattens an Attachment into this shape, and toModel rebuilds the model from it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Base64Binary
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.Url
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.terminologies.CommonLanguages

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a property missing from the input decodes as null.
 */
@Serializable
data class AttachmentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var contentType: String? = null,
  var _contentType: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var data: String? = null,
  var _data: Element? = null,
  var url: String? = null,
  var _url: Element? = null,
  var size: Int? = null,
  var _size: Element? = null,
  var hash: String? = null,
  var _hash: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
  var creation: String? = null,
  var _creation: Element? = null,
) {

  companion object {
    /**
     * An empty extension list becomes null, so an empty list and a missing one yield the same
     * surrogate. language keeps only the enumeration's code, and creation is stored through
     * toString.
     */
    fun fromModel(model: Attachment): AttachmentSurrogate {
      return AttachmentSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        contentType = model.contentType?.value,
        _contentType = model.contentType?.toElement(),
        language = model.language?.value?.code,
        _language = model.language?.toElement(),
        data = model.data?.value,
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
  }

  /**
   * A null extension list comes back as an empty list. language is rebuilt only when its raw code
   * is present, so a _language element without a code is dropped. title uses the fully qualified
   * model String, since a plain String here would mean kotlin.String.
   */
  fun toModel(): Attachment {
    return Attachment(
      id = id,
      extension = extension ?: emptyList(),
      contentType = Code.of(contentType, _contentType),
      language = language?.let { Enumeration.of(CommonLanguages.fromCode(it), _language) },
      data = Base64Binary.of(data, _data),
      url = Url.of(url, _url),
      size = UnsignedInt.of(size, _size),
      hash = Base64Binary.of(hash, _hash),
      title = dev.ohs.fhir.model.r4b.String.of(title, _title),
      creation = DateTime.of(FhirDateTime.fromString(creation), _creation),
    )
  }
}
