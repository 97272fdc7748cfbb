/*
 * Mirrors Coverage.CostToBeneficiary as a flat kotlinx.serialization class. fromModel copies a
 * model into the surrogate and turns empty lists into null. toModel turns it back, replacing null
 * lists with empty ones. value is the only field without a default.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Coverage
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.CoverageCostToBeneficiaryExceptionSerializer
import dev.ohs.fhir.model.r4b.serializers.CoverageCostToBeneficiaryValueSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Each list element, type and value use the named custom serializers. Because value has no
 * default, decoding input that lacks it fails.
 */
@Serializable
public data class CoverageCostToBeneficiarySurrogate(
  public var id: String? = null,
  public var extension: List<
    @Serializable(ExtensionSerializer::class)
    Extension
  >? =
    null,
  public var modifierExtension: List<
    @Serializable(ExtensionSerializer::class)
    Extension
  >? =
    null,
  @Serializable(CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,
  @Serializable(CoverageCostToBeneficiaryValueSerializer::class)
  public var `value`: Coverage.CostToBeneficiary.Value,
  public var exception: List<
    @Serializable(CoverageCostToBeneficiaryExceptionSerializer::class)
    Coverage.CostToBeneficiary.Exception
  >? =
    null,
) {
  /**
   * Null lists become empty lists, so a round trip through fromModel and toModel gives lists equal
   * to the model's. id, type and value pass through unchanged.
   */
  public fun toModel(): Coverage.CostToBeneficiary = Coverage.CostToBeneficiary(
    id = this@CoverageCostToBeneficiarySurrogate.id,
    extension = this@CoverageCostToBeneficiarySurrogate.extension ?: emptyList(),
    modifierExtension = this@CoverageCostToBeneficiarySurrogate.modifierExtension ?: emptyList(),
    type = this@CoverageCostToBeneficiarySurrogate.type,
    value = this@CoverageCostToBeneficiarySurrogate.`value`,
    exception = this@CoverageCostToBeneficiarySurrogate.exception ?: emptyList(),
  )

  public companion object {
    // takeUnless maps an empty list to null. For example, extension = [] becomes null, while a
    // one-element list stays as it is.
    public fun fromModel(model: Coverage.CostToBeneficiary): CoverageCostToBeneficiarySurrogate = CoverageCostToBeneficiarySurrogate(
      id = model.id,
      extension = model.extension.takeUnless { it.isEmpty() },
      modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
      type = model.type,
      `value` = model.`value`,
      exception = model.exception.takeUnless { it.isEmpty() },
    )
  }
}
