/*
 * Flat serializable form of a Signature in which each primitive is split into a raw string field
 * and an underscore-prefixed Element that carries that value's id and extensions. toModel rebuilds
 * a Signature from these fields, and fromModel flattens one. Empty lists are stored as null, and
 * null lists are restored as empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Base64Binary
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Instant
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Signature
import kotlinx.serialization.Serializable

@Serializable
data class SignatureSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var type: List<Coding>? = null,
  var `when`: String? = null,
  
  var _when: Element? = null,
  var who: Reference? = null,
  var onBehalfOf: Reference? = null,
  var targetFormat: String? = null,
  
  var _targetFormat: Element? = null,
  var sigFormat: String? = null,
  var _sigFormat: Element? = null,
  var data: String? = null,
  
  var _data: Element? = null,
) {
  /**
   * Each primitive is rebuilt by pairing its string with the matching underscore Element, so the
   * value and its metadata come back together.
   */
  fun toModel(): Signature {
    return Signature(
      id,
      extension ?: listOf(),
      type ?: listOf(),
      Instant.of(FhirDateTime.fromString(`when`), _when),
      who,
      onBehalfOf,
      Code.of(targetFormat, _targetFormat),
      Code.of(sigFormat, _sigFormat),
      Base64Binary.of(data, _data),
    )
  }
  
  companion object {
    fun fromModel(model: Signature): SignatureSurrogate {
      // Arguments are positional, so reordering the constructor fields would silently swap values.
      // The `when` value is stored through toString and parsed back by FhirDateTime.fromString.
      return SignatureSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.type.ifEmpty { null },
        model.`when`?.value?.toString(),
        model.`when`?.toElement(),
        model.who,
        model.onBehalfOf,
        model.targetFormat?.value,
        model.targetFormat?.toElement(),
        model.sigFormat?.value,
        model.sigFormat?.toElement(),
        model.data?.value,
        model.data?.toElement(),
      )
    }
  }
}
