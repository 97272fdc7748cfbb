/*
 * Converts a RiskEvidenceSynthesis risk estimate to and from a flat serializable form in which
 * each primitive is split into its raw value and an underscore-prefixed Element. fromModel fills
 * that form from the model, and toModel rebuilds the model by pairing each raw value with its
 * Element again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Integer
import dev.ohs.fhir.model.r4.RiskEvidenceSynthesis
import dev.ohs.fhir.model.r4.RiskEvidenceSynthesis.RiskEstimate.PrecisionEstimate
import dev.ohs.fhir.model.r4.String
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

/**
 * Type and unitOfMeasure are encoded with CodeableConceptSerializer, and value with
 * DoubleSerializer; the other fields use their default serializers.
 */
@Serializable
internal data class RiskEvidenceSynthesisRiskEstimateSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<Extension>? = null,
  var modifierExtension: kotlin.collections.List<Extension>? = null,
  var description: kotlin.String? = null,
  var _description: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  @Serializable(with = DoubleSerializer::class)
  var value: kotlin.Double? = null,
  var _value: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var unitOfMeasure: CodeableConcept? = null,
  var denominatorCount: Int? = null,
  var _denominatorCount: Element? = null,
  var numeratorCount: Int? = null,
  var _numeratorCount: Element? = null,
  var precisionEstimate: kotlin.collections.List<PrecisionEstimate>? = null,
) {
  /**
   * Absent extension, modifierExtension and precisionEstimate lists become empty lists, so the
   * model never holds null for them.
   */
  fun toModel(): RiskEvidenceSynthesis.RiskEstimate = RiskEvidenceSynthesis.RiskEstimate(
    id,
    extension ?: listOf(),
    modifierExtension ?: listOf(),
    String.of(this.description, this._description),
    type,
    Decimal.of(this.value, this._value),
    unitOfMeasure,
    Integer.of(this.denominatorCount, this._denominatorCount),
    Integer.of(this.numeratorCount, this._numeratorCount),
    precisionEstimate ?: listOf()
  )

  companion object {
    // Empty lists are stored as null. The decimal is read through its text form, so a value
    // written "0.10" becomes the Double 0.1 and its trailing zero is lost.
    fun fromModel(model: RiskEvidenceSynthesis.RiskEstimate): RiskEvidenceSynthesisRiskEstimateSurrogate = RiskEvidenceSynthesisRiskEstimateSurrogate(
        model.id,
        model.extension.takeIf{ it.isNotEmpty() },
        model.modifierExtension.takeIf{ it.isNotEmpty() },
        model.description?.value,
        model.description?.toElement(),
        model.type,
        model.value?.value?.toString()?.toDouble(),
        model.value?.toElement(),
        model.unitOfMeasure,
        model.denominatorCount?.value,
        model.denominatorCount?.toElement(),
        model.numeratorCount?.value,
        model.numeratorCount?.toElement(),
        model.precisionEstimate.takeIf{ it.isNotEmpty() }
    )
  }
}
