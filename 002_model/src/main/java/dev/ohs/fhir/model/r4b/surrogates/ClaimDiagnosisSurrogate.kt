/*
 * Maps Claim.Diagnosis to and from a flat shape that kotlinx.serialization can encode. fromModel
 * builds this surrogate from the model, and toModel rebuilds the model from it. Lists are null
 * here when empty and empty in the model when null, so an absent list and an empty list read back
 * the same way. The sequence is split into a plain Int and its Element part, then joined again
 * through PositiveInt.of.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Claim
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.serializers.ClaimDiagnosisDiagnosisSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * diagnosis has no default, so decoding input without it fails; every other field may be missing.
 */
@Serializable
internal data class ClaimDiagnosisSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  @Serializable(with = ClaimDiagnosisDiagnosisSerializer::class)
  var diagnosis: Claim.Diagnosis.Diagnosis,
  var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var onAdmission: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var packageCode: CodeableConcept? = null,
) {
  /**
   * If PositiveInt.of returns null for the sequence pair, the !! throws a NullPointerException.
   */
  fun toModel() =
    Claim.Diagnosis(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      diagnosis = diagnosis,
      type = type ?: emptyList(),
      onAdmission = onAdmission,
      packageCode = packageCode,
    )

  companion object {
    // takeIf turns each empty list into null.
    fun fromModel(model: Claim.Diagnosis) =
      ClaimDiagnosisSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        diagnosis = model.diagnosis,
        type = model.type.takeIf { it.isNotEmpty() },
        onAdmission = model.onAdmission,
        packageCode = model.packageCode,
      )
  }
}
