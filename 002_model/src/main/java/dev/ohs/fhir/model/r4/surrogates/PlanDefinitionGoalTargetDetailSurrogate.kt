/*
 * Holds a plan definition goal target detail as three separate optional fields so kotlinx
 * serialization can encode it, each field with its own serializer; fromModel spreads the model's
 * choice value into these fields and toModel rebuilds it through Detail.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PlanDefinitionGoalTargetDetailSurrogate(
  @Serializable(QuantitySerializer::class)
  var detailQuantity: Quantity? = null,
  @Serializable(RangeSerializer::class)
  var detailRange: Range? = null,
  @Serializable(CodeableConceptSerializer::class)
  var detailCodeableConcept: CodeableConcept? = null,
) {
  /**
   * Arguments go to Detail.from by position, so their order must match its parameters; the !!
   * throws a NullPointerException whenever from returns null.
   */
  public fun toModel(): PlanDefinition.Goal.Target.Detail = PlanDefinition
    .Goal
    .Target
    .Detail
    .from(
      detailQuantity,
      detailRange,
      detailCodeableConcept,
    )!!

  public companion object {
    public 
      /**
       * Each as* accessor that returns null leaves its matching field null.
       */
      fun fromModel(model: PlanDefinition.Goal.Target.Detail): PlanDefinitionGoalTargetDetailSurrogate =
      PlanDefinitionGoalTargetDetailSurrogate(
        model.asQuantity()?.value,
        model.asRange()?.value,
        model.asCodeableConcept()?.value,
      )
  }
}
