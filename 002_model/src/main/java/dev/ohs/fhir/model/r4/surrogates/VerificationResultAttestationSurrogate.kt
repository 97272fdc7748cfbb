/*
 * Converts a verification-result attestation between its model form and a flat, serializable form
 * in which each primitive is split into a raw string and an underscore-prefixed Element holding
 * that value's own metadata. When reading, the surrogate is decoded first and then toModel builds
 * the model from it. When writing, fromModel flattens the model before encoding. References,
 * concepts and signatures pass through unchanged, each with its own serializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Signature
import dev.ohs.fhir.model.r4.VerificationResult
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.serializers.SignatureSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any property missing from the input still decodes.
 */
@Serializable
data class VerificationResultAttestationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class)
  var who: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  var onBehalfOf: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var communicationMethod: CodeableConcept? = null,
  var date: String? = null,
  var _date: Element? = null,
  var sourceIdentityCertificate: String? = null,
  var _sourceIdentityCertificate: Element? = null,
  var proxyIdentityCertificate: String? = null,
  var _proxyIdentityCertificate: Element? = null,
  @Serializable(with = SignatureSerializer::class)
  var proxySignature: Signature? = null,
  @Serializable(with = SignatureSerializer::class)
  var sourceSignature: Signature? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds a null list. Each primitive
   * is rebuilt from its raw string together with its underscore element. The date string is parsed
   * by FhirDate.fromString before Date.of joins it with _date.
   */
  fun toModel(): VerificationResult.Attestation = VerificationResult.Attestation(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    who = who,
    onBehalfOf = onBehalfOf,
    communicationMethod = communicationMethod,
    date = Date.of(FhirDate.fromString(date), _date),
    sourceIdentityCertificate = dev.ohs.fhir.model.r4.String.of(sourceIdentityCertificate, _sourceIdentityCertificate),
    proxyIdentityCertificate = dev.ohs.fhir.model.r4.String.of(proxyIdentityCertificate, _proxyIdentityCertificate),
    proxySignature = proxySignature,
    sourceSignature = sourceSignature,
  )

  companion object {
    // Empty extension lists are stored as null. toModel turns them back into empty lists, so an
    // empty list survives a round trip. The date is written with toString and read back by
    // FhirDate.fromString.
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
          sourceSignature = sourceSignature,
        )
      }
  }
}
