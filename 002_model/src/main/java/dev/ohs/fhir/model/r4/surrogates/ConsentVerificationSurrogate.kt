/*
 * Converts a Consent verification between its serialized form and its model object. Each primitive
 * is stored as two fields: the raw value, and an underscore-prefixed Element that carries that
 * value's id and extensions. toModel merges each pair back together, and fromModel splits it apart
 * again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Consent
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class ConsentVerificationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var verified: Boolean? = null,
  var _verified: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var verifiedWith: Reference? = null,
  var verificationDate: String? = null,
  var _verificationDate: Element? = null,
  ) {
  /**
   * The `!!` makes a value for verified a precondition: toModel throws if Boolean.of yields null
   * for the verified and _verified pair. A missing extension list becomes an empty list.
   */
  public fun toModel(): Consent.Verification =
    Consent.Verification(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      verified = dev.ohs.fhir.model.r4.Boolean.of(verified, _verified)!!,
      verifiedWith = verifiedWith,
      verificationDate = DateTime.of(
        FhirDateTime.fromString(verificationDate),
        _verificationDate,
      ),
    )

  public companion object {
    // Empty extension lists are written as null, so they are left out of the output. When the
    // model has no verificationDate, both date fields stay null.
    public fun fromModel(model: Consent.Verification): ConsentVerificationSurrogate =
      ConsentVerificationSurrogate(
        id = model.id,
    extension = model.extension.ifEmpty { null },
    modifierExtension = model.modifierExtension.ifEmpty { null },
    verified = model.verified.value,
    _verified = model.verified.toElement(),
    verifiedWith = model.verifiedWith,
    verificationDate = model.verificationDate?.value?.toString(),
    _verificationDate = model.verificationDate?.toElement(),
  )
  }
}
