/*
 * Converts between the FHIR Signature model and a flat serializable form in which each primitive
 * field is split into a raw string and a companion underscore-prefixed Element. toModel rebuilds a
 * Signature by recombining each string with its Element, and fromModel splits a Signature back
 * apart, so a round trip passes through both. Lists are held as null when empty here and as empty
 * lists in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Base64Binary
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Signature
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * who is the only property without a default, so decoding needs it present.
 */
@Serializable
data class SignatureSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: List<@Serializable(with = CodingSerializer::class) Coding>? = null,
  var `when`: String? = null,
  var _when: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var who: Reference,
  @Serializable(with = ReferenceSerializer::class)
  var onBehalfOf: Reference? = null,
  var targetFormat: String? = null,
  var _targetFormat: Element? = null,
  var sigFormat: String? = null,
  var _sigFormat: Element? = null,
  var data: String? = null,
  var _data: Element? = null,
) {

  fun toModel(): Signature {

    // The !! on the when conversion makes a null Instant fail with a NullPointerException instead
    // of building a Signature.
    return Signature(
      id = id,
      extension = extension.orEmpty(),
      type = type.orEmpty(),
      `when` = Instant.of(FhirDateTime.fromString(`when`), _when)!!,
      who = who,
      onBehalfOf = onBehalfOf,
      targetFormat = Code.of(targetFormat, _targetFormat),
      sigFormat = Code.of(sigFormat, _sigFormat),
      data = Base64Binary.of(data, _data),
    )
  }

  companion object {

    /**
     * Empty lists become null, and each optional primitive maps to null in both its halves when
     * the model field is null.
     */
    fun fromModel(model: Signature) =
      SignatureSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        type = model.type.ifEmpty { null },
        `when` = model.`when`.value?.toString(),
        _when = model.`when`.toElement(),
        who = model.who,
        onBehalfOf = model.onBehalfOf,
        targetFormat = model.targetFormat?.value,
        _targetFormat = model.targetFormat?.toElement(),
        sigFormat = model.sigFormat?.value,
        _sigFormat = model.sigFormat?.toElement(),
        data = model.data?.value,
        _data = model.data?.toElement(),
      )
  }
}
