/*
 * Converts a VerificationResult.Validator to and from a flat kotlinx-serializable shape and back.
 * fromModel flattens a model into this class, and toModel rebuilds the model from it. The
 * identityCertificate primitive is split into its plain string value and a separate Element in
 * _identityCertificate. Empty extension lists are stored as null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Signature
import dev.ohs.fhir.model.r5.VerificationResult
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.SignatureSerializer
import kotlinx.serialization.Serializable

/**
 * Validator Surrogate
 * Serializable form of [VerificationResult.Validator].
 */
@Serializable
public data class VerificationResultValidatorSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  /** Reference to the organization */
  public var organization: @Serializable(with = ReferenceSerializer::class) Reference,
  /** Identity certificate of the validator */
  public var identityCertificate: String? = null,
  public var _identityCertificate: Element? = null,
  /** Validator signature */
  public var attestationSignature: @Serializable(with = SignatureSerializer::class) Signature? = null
) {
  /**
   * Null extension lists become empty lists. The certificate is rebuilt by passing both the value
   * and its Element to String.Companion.of. For example, extension = null yields a model with an
   * empty extension list.
   */
  public fun toModel(): VerificationResult.Validator =
    VerificationResult.Validator(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      organization = organization,
      identityCertificate =
        dev.ohs.fhir.model.r5.String.Companion.of(identityCertificate, _identityCertificate),
      attestationSignature = attestationSignature,
    )

  public companion object {
    // Empty lists map to null, so a round trip turns an empty list into null and back into an
    // empty list. With no identityCertificate, both certificate fields stay null.
    public fun fromModel(model: VerificationResult.Validator): VerificationResultValidatorSurrogate =
      VerificationResultValidatorSurrogate(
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
