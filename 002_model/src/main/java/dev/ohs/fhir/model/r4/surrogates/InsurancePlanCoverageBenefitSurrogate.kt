/*
 * Mirrors InsurancePlan.Coverage.Benefit as a flat serializable shape that splits the primitive
 * requirement into a raw value and an Element under the underscore-prefixed name, matching FHIR
 * JSON. toModel and fromModel convert between the two: empty model lists become null here, and
 * null lists become empty lists again in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.InsurancePlan
import dev.ohs.fhir.model.r4.String
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.InsurancePlanCoverageBenefitLimitSerializer
import kotlinx.serialization.Serializable

/**
 * type is the only property without a default, so decoding requires it.
 */
@Serializable
public data class InsurancePlanCoverageBenefitSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var type: @Serializable(with = CodeableConceptSerializer::class) CodeableConcept,
  public var requirement: kotlin.String? = null,
  public var _requirement: Element? = null,
  public var limit:
    List<
      @Serializable(with = InsurancePlanCoverageBenefitLimitSerializer::class)
      InsurancePlan.Coverage.Benefit.Limit
    >? =
    null,
) {
  /**
   * requirement and _requirement are passed together to String.of, which rebuilds the model
   * primitive from both parts.
   */
  public fun toModel(): InsurancePlan.Coverage.Benefit =
    InsurancePlan.Coverage.Benefit(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      requirement = String.of(requirement, _requirement),
      limit = limit ?: emptyList(),
    )

  public companion object {
    // A null requirement leaves both requirement and _requirement null.
    public fun fromModel(model: InsurancePlan.Coverage.Benefit): InsurancePlanCoverageBenefitSurrogate =
      InsurancePlanCoverageBenefitSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        requirement = model.requirement?.value,
        _requirement = model.requirement?.toElement(),
        limit = model.limit.ifEmpty { null },
      )
  }
}
