/*
 * Holds a RiskAssessment prediction in a flat shape that kotlinx.serialization can encode, and
 * converts it to and from the Prediction model. Each primitive field is split into its plain value
 * and an underscore-prefixed Element that holds that value's own id and extensions. toModel merges
 * each pair through the of factories, and fromModel splits them again with value and toElement.
 * Empty extension lists are dropped on the way out and restored as empty lists on the way in.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.RiskAssessment.Prediction
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.RiskAssessmentPredictionProbabilitySerializer
import dev.ohs.fhir.model.r5.serializers.RiskAssessmentPredictionWhenSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any property may be missing from the input; probability and
 * when use their own serializers.
 */
@Serializable
internal data class RiskAssessmentPredictionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var outcome: CodeableConcept? = null,
  @Serializable(RiskAssessmentPredictionProbabilitySerializer::class)
  var probability: Prediction.Probability? = null,
  @Serializable(CodeableConceptSerializer::class) var qualitativeRisk: CodeableConcept? = null,
  @Serializable(DoubleSerializer::class) var relativeRisk: Double? = null,
  var _relativeRisk: Element? = null,
  @Serializable(RiskAssessmentPredictionWhenSerializer::class) var `when`: Prediction.When? = null,
  var rationale: String? = null,
  var _rationale: Element? = null,
) {
  /**
   * Null extension lists become empty lists because the model keeps them non-null.
   */
  fun toModel(): Prediction {
    return Prediction(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      outcome = outcome,
      probability = probability,
      qualitativeRisk = qualitativeRisk,
      relativeRisk = Decimal.of(relativeRisk, _relativeRisk),
      `when` = `when`,
      rationale = dev.ohs.fhir.model.r5.String.of(rationale, _rationale),
    )
  }

  companion object {
    /**
     * relativeRisk is copied by printing the model value as text and parsing it as a Double, so a
     * value that prints as 0.25 becomes 0.25.
     */
    fun fromModel(model: Prediction): RiskAssessmentPredictionSurrogate {
      return RiskAssessmentPredictionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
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
}
