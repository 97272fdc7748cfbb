/*
 * Holds a verification result attestation in its JSON shape, where each primitive is split into a
 * value field and an underscore field carrying that value's Element metadata. Complex members are
 * read and written through their own serializers. toModel merges each value with its metadata into
 * the model type, and fromModel splits them apart again for encoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Signature
import dev.ohs.fhir.model.r4b.VerificationResult
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.SignatureSerializer

import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a key absent from the input simply leaves that
 * field null.
 */
@Serializable
internal data class VerificationResultAttestationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class) var who: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var onBehalfOf: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var communicationMethod: CodeableConcept? = null,
  var date: String? = null,
  var _date: Element? = null,
  var sourceIdentityCertificate: String? = null,
  var _sourceIdentityCertificate: Element? = null,
  var proxyIdentityCertificate: String? = null,
  var _proxyIdentityCertificate: Element? = null,
  @Serializable(with = SignatureSerializer::class) var proxySignature: Signature? = null,
  @Serializable(with = SignatureSerializer::class) var sourceSignature: Signature? = null
) {
  /**
   * Null extension lists become empty lists. The date text goes through FhirDate.fromString, and
   * the result is joined with _date via Date.of. Each certificate string is joined with its
   * metadata through the model String.of.
   */
  fun toModel(): VerificationResult.Attestation =
    VerificationResult.Attestation(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      who = who,
      onBehalfOf = onBehalfOf,
      communicationMethod = communicationMethod,
      date = FhirDate.fromString(date).let { Date.of(it, _date) },
      sourceIdentityCertificate =
        dev.ohs.fhir.model.r4b.String.of(sourceIdentityCertificate, _sourceIdentityCertificate),
      proxyIdentityCertificate =
        dev.ohs.fhir.model.r4b.String.of(proxyIdentityCertificate, _proxyIdentityCertificate),
      proxySignature = proxySignature,
      sourceSignature = sourceSignature
    )

  companion object {
    // Empty extension lists become null, so a round trip maps empty to null and back to empty.
    // Each primitive's value and toElement() come from the same model field, so a null field
    // leaves both surrogate fields null.
    fun fromModel(model: VerificationResult.Attestation): VerificationResultAttestationSurrogate =
      with(model) {
        VerificationResultAttestationSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          who = who,
          onBehalfOf = onBehalfOf,
          communicationMethod = communicationMethod,
          date = date?.value?.toString(),
          _date = date?.toElement(),
          sourceIdentityCertificate = sourceIdentityCertificate?.value,
          _sourceIdentityCertificate = sourceIdentityCertificate?.toElement(),
          proxyIdentityCertificate = proxyIdentityCertificate?.value,
          _proxyIdentityCertificate = proxyIdentityCertificate?.toElement(),
          proxySignature = proxySignature,
          sourceSignature = sourceSignature
        )
      }
  }
}
