/*
 * Converts Coverage.CostToBeneficiary.Exception to and from a flat serializable form whose fields
 * use their own element serializers: decoded data passes through toModel, and models to be encoded
 * pass through fromModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Coverage
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so decoding input that lacks it fails.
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
   * Null extension lists become empty lists, so the model never receives a null list.
   */
  public fun toModel(): Coverage.CostToBeneficiary.Exception {
    return Coverage.CostToBeneficiary.Exception(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      period = period,
    )
  }

  public companion object {
    /**
     * Empty extension lists become null, their default, which reverses the mapping in toModel.
     */
    public fun fromModel(model: Coverage.CostToBeneficiary.Exception): CoverageCostToBeneficiaryExceptionSurrogate =
      CoverageCostToBeneficiaryExceptionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        period = model.period,
      )
  }
}
