/*
 * Converts the Attestation part of a VerificationResult to and from a flat, serializable shape for
 * kotlinx.serialization. Each primitive field is stored as two properties: a plain value, and an
 * Element in a property with the same name prefixed by an underscore. toModel joins each such pair
 * into a typed FHIR primitive, and fromModel splits it back apart. Lists map null to empty one way
 * and empty to null the other, so an absent list and an empty one come back the same after a round
 * trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Signature
import dev.ohs.fhir.model.r5.VerificationResult
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.SignatureSerializer

import kotlinx.serialization.Serializable

/**
 * Complex fields are handled by the serializers named in their annotations, while the underscore
 * properties hold the primitive's Element.
 */
@Serializable
internal data class VerificationResultAttestationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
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
   * A null extension or modifierExtension list becomes emptyList(). The date text goes through
   * FhirDate.fromString before Date.of pairs it with _date, and both certificate strings are
   * paired with their Element the same way.
   */
  fun toModel(): VerificationResult.Attestation {
    return VerificationResult.Attestation(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      who = this.who,
      onBehalfOf = this.onBehalfOf,
      communicationMethod = this.communicationMethod,
      date = Date.of(value = FhirDate.fromString(this.date), element = this._date),
      sourceIdentityCertificate = dev.ohs.fhir.model.r5.String.of(
        value = this.sourceIdentityCertificate,
        element = this._sourceIdentityCertificate,
      ),
      proxyIdentityCertificate = dev.ohs.fhir.model.r5.String.of(
        value = this.proxyIdentityCertificate,
        element = this._proxyIdentityCertificate,
      ),
      proxySignature = this.proxySignature,
      sourceSignature = this.sourceSignature,
    )
  }

  companion object {
    /**
     * ifEmpty { null } makes an empty extension list equal the property's null default. The date
     * is written as text with toString(), and a null date leaves both date and _date null.
     */
    fun fromModel(model: VerificationResult.Attestation): VerificationResultAttestationSurrogate {
      return VerificationResultAttestationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        who = model.who,
        onBehalfOf = model.onBehalfOf,
        communicationMethod = model.communicationMethod,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        sourceIdentityCertificate = model.sourceIdentityCertificate?.value,
        _sourceIdentityCertificate = model.sourceIdentityCertificate?.toElement(),
        proxyIdentityCertificate = model.proxyIdentityCertificate?.value,
        _proxyIdentityCertificate = model.proxyIdentityCertificate?.toElement(),
        proxySignature = model.proxySignature,
        sourceSignature = model.sourceSignature,
      )
    }
  }
}
