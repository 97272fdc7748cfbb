package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Coverage
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [Coverage.CostToBeneficiary.Exception].
 *
 * Empty extension lists of the model are stored as `null` here and turned back into empty lists
 * by [toModel].
 *
 * @property id Unique id of the element
 * @property extension Additional content defined by implementations
 * @property modifierExtension Extensions that cannot be ignored
 * @property type The code for the specific exception
 * @property period The timeframe the exception is in effect
 */
@Serializable
public data class CoverageCostToBeneficiaryExceptionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(with = PeriodSerializer::class) var period: Period? = null,
) {
  /**
   * Null or absent extension lists become empty lists, so the model never holds null for them. id,
   * type and period pass through unchanged.
   */
  public fun toModel(): Coverage.CostToBeneficiary.Exception =
    Coverage.CostToBeneficiary.Exception(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      type = this.type,
      period = this.period,
    )

  public companion object {
    // Empty extension lists become null and non-empty lists pass through unchanged, so toModel
    // restores an empty list either way. The model's type is required, and the surrogate declares
    // it without a default, so decoding input that lacks it fails.
    public fun fromModel(model: Coverage.CostToBeneficiary.Exception):
      CoverageCostToBeneficiaryExceptionSurrogate =
      CoverageCostToBeneficiaryExceptionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        period = model.period,
      )
  }
}
