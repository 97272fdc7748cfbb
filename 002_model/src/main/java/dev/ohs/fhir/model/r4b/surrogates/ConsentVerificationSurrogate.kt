/*
 * Converts between Consent.Verification and a flat serializable shape, where each primitive's
 * value and its Element data sit in paired fields such as verified and _verified. toModel rebuilds
 * the model from decoded fields, and fromModel splits the model back into those fields for
 * encoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Consent
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

// keep in order of fields as they occur in [Consent.Verification]
@Serializable
internal data class ConsentVerificationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var verified: Boolean? = null,
  var _verified: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var verifiedWith: Reference? = null,
  var verificationDate: String? = null,
  var _verificationDate: Element? = null
) {
  /**
   * A missing extension list becomes an empty list. verified merges value and _verified, and the
   * !! throws if Boolean.of yields null for that pair. verificationDate is parsed from its string
   * before being joined with _verificationDate.
   */
  @Suppress("DuplicatedCode")
  fun toModel(): Consent.Verification =
    Consent.Verification(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      verified = dev.ohs.fhir.model.r4b.Boolean.of(verified, _verified)!!,
      verifiedWith = verifiedWith,
      verificationDate = DateTime.of(FhirDateTime.fromString(verificationDate), _verificationDate)
    )

  companion object {
    // Empty lists map to null, the reverse of toModel's empty-list default. An absent
    // verificationDate leaves both its string and its Element null.
    @Suppress("DuplicatedCode")
    fun fromModel(model: Consent.Verification): ConsentVerificationSurrogate =
      ConsentVerificationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        verified = model.verified.value,
        _verified = model.verified.toElement(),
        verifiedWith = model.verifiedWith,
        verificationDate = model.verificationDate?.value?.toString(),
        _verificationDate = model.verificationDate?.toElement()
      )
  }
}
