/*
 * Serves as the serializable shape of an InsurancePlan.Coverage.Benefit, with extra annotations
 * naming the serializers for nested types. toModel and fromModel convert in each direction. In
 * this shape, list fields are nullable. The requirement string is split between its plain value
 * and a separate underscore-prefixed element field.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.InsurancePlan
import dev.ohs.fhir.model.r5.String as R5String
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.InsurancePlanCoverageBenefitLimitSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class InsurancePlanCoverageBenefitSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept,
  public var requirement: String? = null,
  public var _requirement: Element? = null,
  public var limit:
    List<
      @Serializable(with = InsurancePlanCoverageBenefitLimitSerializer::class)
      InsurancePlan.Coverage.Benefit.Limit
    >? =
    null,
) {
  /**
   * Null lists become empty lists. The requirement is rebuilt by R5String.of from both its value
   * and its _requirement element parts.
   */
  public fun toModel(): InsurancePlan.Coverage.Benefit =
    InsurancePlan.Coverage.Benefit(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      requirement = R5String.of(requirement, _requirement),
      limit = limit.orEmpty(),
    )

  public companion object {
    // Empty model lists become null, matching the constructor defaults. When model.requirement is
    // null, both requirement and _requirement stay null. Otherwise its value and element parts go
    // to separate fields.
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
