/*
 * Converts a FHIR R4 VerificationResult validator between its model form and a flat serializable
 * shape. The surrogate stores identityCertificate as a plain string plus a separate Element, and
 * represents absent extension lists as null. toModel rebuilds the model object from this shape,
 * and fromModel flattens a model back into it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Signature
import dev.ohs.fhir.model.r4.VerificationResult
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.serializers.SignatureSerializer

import kotlinx.serialization.Serializable

/**
 * organization has no default, so decoding input that lacks it fails.
 */
@Serializable
public data class VerificationResultValidatorSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var organization: Reference,
  public var identityCertificate: String? = null,
  public var _identityCertificate: Element? = null,
  @Serializable(with = SignatureSerializer::class)
  public var attestationSignature: Signature? = null,
) {
  /**
   * Null extension lists become empty lists, and String.of recombines the certificate value with
   * its Element.
   */
  public fun toModel(): VerificationResult.Validator {
    return VerificationResult.Validator(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      organization = organization,
      identityCertificate = dev.ohs.fhir.model.r4.String.of(identityCertificate, _identityCertificate),
      attestationSignature = attestationSignature,
    )
  }

  public companion object {
    /**
     * Empty lists map to null, matching the field defaults, and a null identityCertificate leaves
     * both of its fields null.
     */
    public fun fromModel(model: VerificationResult.Validator): VerificationResultValidatorSurrogate {
      return VerificationResultValidatorSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        organization = model.organization,
        identityCertificate = model.identityCertificate?.value,
        _identityCertificate = model.identityCertificate?.toElement(),
        attestationSignature = model.attestationSignature,
      )
    }
  }
}
