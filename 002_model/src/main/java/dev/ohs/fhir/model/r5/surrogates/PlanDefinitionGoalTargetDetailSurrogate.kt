/*
 * Converts a plan-definition goal target detail, a value that can take one of several types, to
 * and from a flat serializable form with one nullable property per type. toModel rebuilds the
 * model value from these properties, and the companion's fromModel fills them from an existing
 * model value. Primitive types are split into a raw value and an Element sibling, following FHIR
 * JSON's underscore convention for a primitive's id and extensions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Ratio

import kotlinx.serialization.Serializable

@Serializable
public data class PlanDefinitionGoalTargetDetailSurrogate(
  public var detailQuantity: Quantity? = null,
  public var detailRange: Range? = null,
  public var detailCodeableConcept: CodeableConcept? = null,
  public var detailString: String? = null,
  public var _detailString: Element? = null,
  public var detailBoolean: Boolean? = null,
  public var _detailBoolean: Element? = null,
  public var detailInteger: Int? = null,
  public var _detailInteger: Element? = null,
  public var detailRatio: Ratio? = null,
) {
  /**
   * String.of, Boolean.of and Integer.of merge each raw value with its underscore Element before
   * from chooses the variant; the !! throws NullPointerException whenever from returns null.
   */
  public fun toModel(): PlanDefinition.Goal.Target.Detail =
    PlanDefinition.Goal.Target.Detail.from(
      detailQuantity,
      detailRange,
      detailCodeableConcept,
      dev.ohs.fhir.model.r5.String.of(detailString, _detailString),
      dev.ohs.fhir.model.r5.Boolean.of(detailBoolean, _detailBoolean),
      dev.ohs.fhir.model.r5.Integer.of(detailInteger, _detailInteger),
      detailRatio,
    )!!

  public companion object {
    public fun fromModel(
      model: PlanDefinition.Goal.Target.Detail,
    ): PlanDefinitionGoalTargetDetailSurrogate {
      val detailQuantity = model.asQuantity()?.value
      val detailRange = model.asRange()?.value
      val detailCodeableConcept = model.asCodeableConcept()?.value
      // Primitive variants are read twice, once for the raw value and once via toElement for the
      // underscore field.
      val detailString = model.asString()?.value?.value
      val _detailString = model.asString()?.value?.toElement()
      val detailBoolean = model.asBoolean()?.value?.value
      val _detailBoolean = model.asBoolean()?.value?.toElement()
      val detailInteger = model.asInteger()?.value?.value
      val _detailInteger = model.asInteger()?.value?.toElement()
      val detailRatio = model.asRatio()?.value
      return PlanDefinitionGoalTargetDetailSurrogate(
        detailQuantity,
        detailRange,
        detailCodeableConcept,
        detailString,
        _detailString,
        detailBoolean,
        _detailBoolean,
        detailInteger,
        _detailInteger,
        detailRatio,
      )
    }
  }
}
