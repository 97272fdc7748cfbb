/*
 * Converts a DocumentReference content profile value, which holds either a Coding, a Uri or a
 * Canonical, between the model type and its serialized JSON shape. For the Uri and Canonical
 * choices, the JSON shape keeps the string in one field and its Element in a matching
 * underscore-prefixed field. toModel joins these pairs back together, and fromModel splits them
 * apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.DocumentReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DocumentReferenceContentProfileValueSurrogate(

  @Serializable(CodingSerializer::class)
  var valueCoding: Coding? = null,

  var valueUri: String? = null,

  @SerialName("_valueUri")
  var _valueUri: Element? = null,

  var valueCanonical: String? = null,

  @SerialName("_valueCanonical")
  var _valueCanonical: Element? = null,
) {
  /**
   * Each string is passed to Uri.of or Canonical.of together with its underscore Element. The !!
   * throws if from returns null.
   */
  fun toModel(): DocumentReference.Content.Profile.Value =
    DocumentReference.Content.Profile.Value.from(
      codingValue = valueCoding,
      uriValue = Uri.of(valueUri, _valueUri),
      canonicalValue = Canonical.of(valueCanonical, _valueCanonical))!!

  companion object {
    /**
     * Each as* accessor is read once per field. When an accessor gives null, both the string field
     * and the Element field for that choice stay null.
     */
    fun fromModel(model: DocumentReference.Content.Profile.Value) =
      DocumentReferenceContentProfileValueSurrogate(
        valueCoding = model.asCoding()?.value,
        valueUri = model.asUri()?.value?.value,
        _valueUri = model.asUri()?.value?.toElement(),
        valueCanonical = model.asCanonical()?.value?.value,
        _valueCanonical = model.asCanonical()?.value?.toElement(),
      )
  }
}
