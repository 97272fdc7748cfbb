/*
 * Maps Account.Diagnosis to and from a flat serializable shape in which each primitive field is
 * split into a raw value and an underscore-prefixed Element holding its id and extensions.
 * fromModel splits each primitive and turns empty lists into null; toModel reverses this by
 * rebuilding primitives from both halves and turning null lists back into empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.PositiveInt

import kotlinx.serialization.Serializable

/**
 * condition has no default, so decoding requires it, unlike every other property here.
 */
@Serializable
data class AccountDiagnosisSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  var condition: CodeableReference,
  var dateOfDiagnosis: String? = null,
  var _dateOfDiagnosis: Element? = null,
  var type: List<CodeableConcept>? = null,
  var onAdmission: Boolean? = null,
  var _onAdmission: Element? = null,
  var packageCode: List<CodeableConcept>? = null,
) {
  /**
   * DateTime.of pairs the Element with the date string after FhirDateTime.fromString parses it, so
   * a round trip passes through that parser and toString.
   */
  fun toModel(): Account.Diagnosis =
    Account.Diagnosis(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = PositiveInt.of(sequence, _sequence),
      condition = condition,
      dateOfDiagnosis = DateTime.of(FhirDateTime.fromString(dateOfDiagnosis), _dateOfDiagnosis),
      type = type ?: emptyList(),
      onAdmission = dev.ohs.fhir.model.r5.Boolean.of(onAdmission, _onAdmission),
      packageCode = packageCode ?: emptyList(),
    )

  companion object {
    // ifEmpty { null } makes an empty list and an absent one serialize the same, and toModel gives
    // back an empty list either way.
    fun fromModel(model: Account.Diagnosis): AccountDiagnosisSurrogate =
      AccountDiagnosisSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        sequence = model.sequence?.value,
        _sequence = model.sequence?.toElement(),
        condition = model.condition,
        dateOfDiagnosis = model.dateOfDiagnosis?.value?.toString(),
        _dateOfDiagnosis = model.dateOfDiagnosis?.toElement(),
        type = model.type.ifEmpty { null },
        onAdmission = model.onAdmission?.value,
        _onAdmission = model.onAdmission?.toElement(),
        packageCode = model.packageCode.ifEmpty { null },
      )
  }
}
