/*
 * Holds an explanation-of-benefit diagnosis entry in a flat, serializable form that sits between
 * JSON and the model class. fromModel turns empty lists into null and splits the sequence into a
 * raw Int plus its Element. toModel reverses both steps, so a round trip keeps list contents and
 * the sequence's extra element data.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExplanationOfBenefitDiagnosisDiagnosisSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * diagnosis has no default, so kotlinx.serialization rejects decoded input that lacks it with a
 * missing-field error.
 */
@Serializable
public data class ExplanationOfBenefitDiagnosisSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var sequence: Int? = null,
  public var _sequence: Element? = null,
  @Serializable(with = ExplanationOfBenefitDiagnosisDiagnosisSerializer::class)
  public var diagnosis: ExplanationOfBenefit.Diagnosis.Diagnosis,
  public var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var onAdmission: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var packageCode: CodeableConcept? = null,
) {
  /**
   * Null lists come back as empty lists. If PositiveInt.of returns null, the !! throws
   * NullPointerException instead of building a Diagnosis.
   */
  public fun toModel(): ExplanationOfBenefit.Diagnosis =
    ExplanationOfBenefit.Diagnosis(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      diagnosis = diagnosis,
      type = type ?: listOf(),
      onAdmission = onAdmission,
      packageCode = packageCode,
    )

  public companion object {
    // An empty list such as model.type = [] becomes null, so the field is left out of encoded
    // output.
    public fun fromModel(model: ExplanationOfBenefit.Diagnosis): ExplanationOfBenefitDiagnosisSurrogate =
      ExplanationOfBenefitDiagnosisSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        diagnosis = model.diagnosis,
        type = model.type.ifEmpty { null },
        onAdmission = model.onAdmission,
        packageCode = model.packageCode,
      )
  }
}
