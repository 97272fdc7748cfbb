/*
 * Converts a risk estimate's precision estimate between the model type and a flat serializable
 * form. Each decimal is split into a Double plus an underscore-prefixed Element: fromModel splits
 * each pair, and toModel rejoins them through Decimal.of.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.RiskEvidenceSynthesis
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * The decimals use DoubleSerializer, and the extension lists and type use their own serializers;
 * every field defaults to null, so missing keys decode as null.
 */
@Serializable
data class RiskEvidenceSynthesisRiskEstimatePrecisionEstimateSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = DoubleSerializer::class) var level: Double? = null,
  var _level: Element? = null,
  @Serializable(with = DoubleSerializer::class) var from: Double? = null,
  var _from: Element? = null,
  @Serializable(with = DoubleSerializer::class) var to: Double? = null,
  var _to: Element? = null,
) {
  /**
   * Arguments are positional, so their order must match the PrecisionEstimate constructor; null
   * extension lists become empty lists.
   */
  fun toModel(): RiskEvidenceSynthesis.RiskEstimate.PrecisionEstimate {
    return RiskEvidenceSynthesis.RiskEstimate.PrecisionEstimate(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      type,
      Decimal.of(level, _level),
      Decimal.of(from, _from),
      Decimal.of(to, _to),
    )
  }

  companion object {
    fun fromModel(
      model: RiskEvidenceSynthesis.RiskEstimate.PrecisionEstimate
    ): RiskEvidenceSynthesisRiskEstimatePrecisionEstimateSurrogate {
      return RiskEvidenceSynthesisRiskEstimatePrecisionEstimateSurrogate(
        id = model.id,
        // Empty lists are stored as null so they are left out when encoding
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        level = model.level?.value?.toString()?.toDouble(),
        _level = model.level?.toElement(),
        from = model.from?.value?.toString()?.toDouble(),
        _from = model.from?.toElement(),
        to = model.to?.value?.toString()?.toDouble(),
        _to = model.to?.toElement(),
      )
    }
  }
}
