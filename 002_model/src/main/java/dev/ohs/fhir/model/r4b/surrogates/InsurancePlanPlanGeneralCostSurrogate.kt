/*
 * Converts an insurance plan general cost between its model type and a flat serializable form.
 * Each primitive is split into a plain value field and an underscore-prefixed Element field.
 * toModel joins these pairs back into model values, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.InsurancePlan
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer

import kotlinx.serialization.Serializable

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
   * Null extension lists become empty lists, and each value is merged with its matching underscore
   * Element through the type's of factory.
   */
  public fun toModel(): InsurancePlan.Plan.GeneralCost =
      InsurancePlan.Plan.GeneralCost(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          type = type,
          groupSize = PositiveInt.of(groupSize, _groupSize),
          cost = cost,
          comment = dev.ohs.fhir.model.r4b.String.of(comment, _comment),
      )

  public companion object {
    // Empty extension lists become null, the reverse of toModel's orEmpty. A null groupSize or
    // comment leaves both its value field and its Element field null.
    public fun fromModel(model: InsurancePlan.Plan.GeneralCost): InsurancePlanPlanGeneralCostSurrogate =
        InsurancePlanPlanGeneralCostSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            type = model.type,
            groupSize = model.groupSize?.value,
            _groupSize = model.groupSize?.toElement(),
            cost = model.cost,
            comment = model.comment?.value,
            _comment = model.comment?.toElement(),
        )
  }
}
