/*
 * Converts a FHIR R4 VerificationResult primary source between its domain model and a flat
 * kotlinx.serialization surrogate. The surrogate holds the validation date as a raw string plus a
 * separate _validationDate element, following the FHIR JSON underscore convention for primitive
 * extensions. toModel rebuilds a DateTime from that pair, and fromModel splits the DateTime back
 * into the pair.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.VerificationResult
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a key missing from the input decodes to null
 * instead of failing.
 */
@Serializable
data class VerificationResultPrimarySourceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class) var who: Reference? = null,
  var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var communicationMethod:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class)
  var validationStatus: CodeableConcept? = null,
  var validationDate: String? = null,
  var _validationDate: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var canPushUpdates: CodeableConcept? = null,
  var pushTypeAvailable:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
) {
  /**
   * Null lists become empty lists, so the model never holds null collections. The date string goes
   * through FhirDateTime.fromString and is combined with _validationDate by DateTime.of.
   */
  fun toModel(): VerificationResult.PrimarySource =
    VerificationResult.PrimarySource(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      who = who,
      type = type ?: listOf(),
      communicationMethod = communicationMethod ?: listOf(),
      validationStatus = validationStatus,
      validationDate =
        DateTime.of(
          value = FhirDateTime.fromString(validationDate),
          element = _validationDate,
        ),
      canPushUpdates = canPushUpdates,
      pushTypeAvailable = pushTypeAvailable ?: listOf(),
    )

  companion object {
    // Empty lists become null, the inverse of toModel, so an empty list decodes back to an empty
    // list. A null validationDate sets both the date string and _validationDate to null.
    fun fromModel(model: VerificationResult.PrimarySource) =
      VerificationResultPrimarySourceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        who = model.who,
        type = model.type.ifEmpty { null },
        communicationMethod = model.communicationMethod.ifEmpty { null },
        validationStatus = model.validationStatus,
        validationDate = model.validationDate?.value?.toString(),
        _validationDate = model.validationDate?.toElement(),
        canPushUpdates = model.canPushUpdates,
        pushTypeAvailable = model.pushTypeAvailable.ifEmpty { null },
      )
  }
}
