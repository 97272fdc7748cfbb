/*
 * Converts an InsurancePlan.Plan.GeneralCost model to and from a flat serializable shape. In that
 * shape each primitive is stored twice: its raw value in one field, and an Element in a field of
 * the same name prefixed with an underscore. toModel merges each pair back into one primitive. The
 * companion's fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.InsurancePlan
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a key that is missing from the input decodes as
 * null.
 */
@Serializable
public data class InsurancePlanPlanGeneralCostSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var groupSize: Int? = null,
  var _groupSize: Element? = null,
  @Serializable(with = MoneySerializer::class) var cost: Money? = null,
  var comment: String? = null,
  var _comment: Element? = null,
) {
  /**
   * Null extension lists become empty lists. PositiveInt.of and String.of each take the value and
   * its Element together to build one primitive.
   */
  public fun toModel(): InsurancePlan.Plan.GeneralCost =
      InsurancePlan.Plan.GeneralCost(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          type = type,
          groupSize = PositiveInt.of(value = groupSize, element = _groupSize),
          cost = cost,
          comment = dev.ohs.fhir.model.r4.String.of(value = comment, element = _comment),
      )

  public companion object {
    // Empty lists become null, the same as an absent key. The value and the Element both come from
    // one primitive, so a null groupSize or comment leaves both of its fields null.
    public fun fromModel(model: InsurancePlan.Plan.GeneralCost): InsurancePlanPlanGeneralCostSurrogate =
        InsurancePlanPlanGeneralCostSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            type = model.type,
            groupSize = model.groupSize?.value,
            _groupSize = model.groupSize?.toElement(),
            cost = model.cost,
            comment = model.comment?.value,
            _comment = model.comment?.toElement(),
        )
  }
}
