/*
 * Converts a goal target detail, a value that can take one of several types, to and from a flat
 * serializable form with one nullable field per type. String, boolean and integer values also get
 * a paired underscore Element field. toModel packs the fields back into a detail through
 * Goal.Target.Detail.from, and fromModel fills each field from the matching as-accessor.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Goal
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Ratio

import kotlinx.serialization.Serializable

@Serializable
internal data class GoalTargetDetailSurrogate(
  var detailQuantity: Quantity? = null,
  var detailRange: Range? = null,
  var detailCodeableConcept: CodeableConcept? = null,
  var detailString: String? = null,
  var _detailString: Element? = null,
  var detailBoolean: Boolean? = null,
  var _detailBoolean: Element? = null,
  var detailInteger: Int? = null,
  var _detailInteger: Element? = null,
  var detailRatio: Ratio? = null,
) {
  /**
   * Each primitive is rebuilt from its value together with its Element. The !! throws if from
   * returns null for the given combination of fields.
   */
  fun toModel(): Goal.Target.Detail =
    Goal.Target.Detail.from(
      detailQuantity,
      detailRange,
      detailCodeableConcept,
      dev.ohs.fhir.model.r5.String.of(detailString, _detailString),
      dev.ohs.fhir.model.r5.Boolean.of(detailBoolean, _detailBoolean),
      dev.ohs.fhir.model.r5.Integer.of(detailInteger, _detailInteger),
      detailRatio,
    )!!

  companion object {
    /**
     * For string, boolean and integer details, each primitive is split into its raw value and its
     * Element with toElement().
     */
    fun fromModel(model: Goal.Target.Detail): GoalTargetDetailSurrogate =
      GoalTargetDetailSurrogate(
        detailQuantity = model.asQuantity()?.value,
        detailRange = model.asRange()?.value,
        detailCodeableConcept = model.asCodeableConcept()?.value,
        detailString = model.asString()?.value?.value,
        _detailString = model.asString()?.value?.toElement(),
        detailBoolean = model.asBoolean()?.value?.value,
        _detailBoolean = model.asBoolean()?.value?.toElement(),
        detailInteger = model.asInteger()?.value?.value,
        _detailInteger = model.asInteger()?.value?.toElement(),
        detailRatio = model.asRatio()?.value,
      )
  }
}
