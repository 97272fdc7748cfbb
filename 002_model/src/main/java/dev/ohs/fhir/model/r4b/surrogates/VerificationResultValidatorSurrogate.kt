/*
 * Converts a verification result validator between its model class and a flat form that
 * kotlinx.serialization can encode. toModel and fromModel map in opposite directions. Lists switch
 * between null and empty, and the certificate string is split into a value and an element part,
 * then joined again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Signature
import dev.ohs.fhir.model.r4b.VerificationResult
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.SignatureSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class VerificationResultValidatorSurrogate (
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class)
  var organization: Reference,
  var identityCertificate: String? = null,
  var _identityCertificate: Element? = null,
  @Serializable(with = SignatureSerializer::class)
  var attestationSignature: Signature? = null
) {
  fun toModel(): VerificationResult.Validator {
    return VerificationResult.Validator(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      organization = this@VerificationResultValidatorSurrogate.organization,
      identityCertificate = dev.ohs.fhir.model.r4b.String.of(identityCertificate, _identityCertificate),
      attestationSignature = attestationSignature
    )
  }

  companion object {
    fun fromModel(model: VerificationResult.Validator): VerificationResultValidatorSurrogate {
      return VerificationResultValidatorSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        organization = model.organization,
        identityCertificate = model.identityCertificate?.value,
        _identityCertificate = model.identityCertificate?.toElement(),
        attestationSignature = model.attestationSignature
      )
    }
  }
}
