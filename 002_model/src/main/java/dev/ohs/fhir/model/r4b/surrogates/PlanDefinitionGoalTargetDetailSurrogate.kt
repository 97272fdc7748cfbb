/*
 * Converts a goal target detail between its serialized form, which has one nullable field per
 * choice (quantity, range or codeable concept), and the model's choice type. toModel hands all
 * three fields to the model's from factory, and fromModel fills in the fields from the model's
 * as-accessors.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.PlanDefinition
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PlanDefinitionGoalTargetDetailSurrogate(
  @Serializable(with = QuantitySerializer::class)
  var detailQuantity: Quantity? = null,
  @Serializable(with = RangeSerializer::class)
  var detailRange: Range? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var detailCodeableConcept: CodeableConcept? = null,
) {
  /**
   * The !! throws NullPointerException whenever from returns null, so this never returns null.
   */
  public fun toModel(): PlanDefinition.Goal.Target.Detail =
    PlanDefinition.Goal.Target.Detail.from(
      quantityValue = detailQuantity,
      rangeValue = detailRange,
      codeableConceptValue = detailCodeableConcept,
    )!!

  public companion object {
    /**
     * Because of the ?. chaining, any accessor that returns null leaves its field null.
     */
    public fun fromModel(model: PlanDefinition.Goal.Target.Detail):
        PlanDefinitionGoalTargetDetailSurrogate = PlanDefinitionGoalTargetDetailSurrogate(
      detailQuantity = model.asQuantity()?.value,
      detailRange = model.asRange()?.value,
      detailCodeableConcept = model.asCodeableConcept()?.value,
    )
  }
}
