/*
 * Mirrors the insurance plan benefit limit as a flat class that kotlinx.serialization can encode
 * and decode, with field serializers chosen per type. Decoded data becomes a model through
 * toModel, and models go back through the companion's fromModel. The two directions treat
 * extension lists differently, so an empty list in the model comes back as null here.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.InsurancePlan
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
public data class InsurancePlanCoverageBenefitLimitSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = QuantitySerializer::class) public var `value`: Quantity? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var code: CodeableConcept? = null,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null ones; id, value and
   * code pass through as they are.
   */
  public fun toModel(): InsurancePlan.Coverage.Benefit.Limit = InsurancePlan.Coverage.Benefit.Limit(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    `value` = value,
    code = code,
  )

  public companion object {
    // takeIf turns an empty list into null, e.g. a model with zero modifierExtension entries
    // yields a surrogate whose modifierExtension is null rather than an empty list.
    public fun fromModel(model: InsurancePlan.Coverage.Benefit.Limit):
        InsurancePlanCoverageBenefitLimitSurrogate = InsurancePlanCoverageBenefitLimitSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      `value` = model.`value`,
      code = model.code,
    )
  }
}
