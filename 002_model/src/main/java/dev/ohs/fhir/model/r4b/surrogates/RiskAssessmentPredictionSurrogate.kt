/*
 * Mirrors a risk assessment prediction in a flat, serializable shape and converts it to and from
 * the model class. Each primitive field is split into a value field and an underscore-prefixed
 * Element field. Decoding fills this class and calls toModel; encoding builds it with fromModel.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.RiskAssessment.Prediction
import dev.ohs.fhir.model.r4b.String as FhirString
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.RiskAssessmentPredictionProbabilitySerializer
import dev.ohs.fhir.model.r4b.serializers.RiskAssessmentPredictionWhenSerializer
import kotlinx.serialization.Serializable

/**
 * Absent lists and fields default to null, so input may omit any of them.
 */
@Serializable
internal data class RiskAssessmentPredictionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class)
  var outcome: CodeableConcept? = null,
  @Serializable(RiskAssessmentPredictionProbabilitySerializer::class)
  var probability: Prediction.Probability? = null,
  @Serializable(CodeableConceptSerializer::class)
  var qualitativeRisk: CodeableConcept? = null,
  @Serializable(DoubleSerializer::class)
  var relativeRisk: Double? = null,
  var _relativeRisk: Element? = null,
  @Serializable(RiskAssessmentPredictionWhenSerializer::class)
  var `when`: Prediction.When? = null,
  var rationale: String? = null,
  var _rationale: Element? = null,
) {
  /**
   * Null extension lists become empty lists. Each value field is joined with its underscore twin
   * to rebuild Decimal and FhirString.
   */
  fun toModel(): Prediction =
    Prediction(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      outcome = outcome,
      probability = probability,
      qualitativeRisk = qualitativeRisk,
      relativeRisk = Decimal.of(relativeRisk, _relativeRisk),
      `when` = `when`,
      rationale = FhirString.of(rationale, _rationale),
    )

  companion object {
    // Empty extension lists become null, which toModel turns back into empty lists. relativeRisk
    // goes to Double through the string form of its value, so a value printing as "1.5" yields
    // 1.5. Its Element part goes into _relativeRisk.
    fun fromModel(model: Prediction): RiskAssessmentPredictionSurrogate =
      RiskAssessmentPredictionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        outcome = model.outcome,
        probability = model.probability,
        qualitativeRisk = model.qualitativeRisk,
        relativeRisk = model.relativeRisk?.value?.toString()?.toDouble(),
        _relativeRisk = model.relativeRisk?.toElement(),
        `when` = model.`when`,
        rationale = model.rationale?.value,
        _rationale = model.rationale?.toElement(),
      )
  }
}
