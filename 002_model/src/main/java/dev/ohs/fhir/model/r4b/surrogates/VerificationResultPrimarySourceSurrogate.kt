/*
 * Maps a verification result's primary source to and from a flat serializable shape. Lists are
 * nullable here, and the validation date is split into a raw string plus a separate
 * `_validationDate` element. `toModel` rebuilds the model object from these fields, and
 * `fromModel` flattens a model back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.VerificationResult
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes as null. Nested values are
 * encoded with their own serializers.
 */
@Serializable
internal data class VerificationResultPrimarySourceSurrogate(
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
   * Null lists become empty lists. The date string is parsed with `FhirDateTime.fromString` and
   * joined with its element by `DateTime.of`.
   */
  fun toModel() =
    VerificationResult.PrimarySource(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      who = who,
      type = type.orEmpty(),
      communicationMethod = communicationMethod.orEmpty(),
      validationStatus = validationStatus,
      validationDate =
        DateTime.of(FhirDateTime.fromString(validationDate), _validationDate),
      canPushUpdates = canPushUpdates,
      pushTypeAvailable = pushTypeAvailable.orEmpty(),
    )

  companion object {
    // Empty model lists become null, so an empty list round-trips as null and back to empty. A
    // missing validation date leaves both date fields null. Otherwise the date's value is written
    // as a string and its element is kept separately.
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
