/*
 * Converts a Goal.Target.Detail choice value to and from a flat serializable form with one
 * nullable field per alternative; fromModel reads each alternative through its as* accessor, and
 * toModel hands all candidates back to Detail.from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Goal
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.Ratio
import kotlinx.serialization.Serializable

/**
 * Primitive alternatives are split into a raw value and an underscore-prefixed Element holding
 * that primitive's element data, so both survive a round trip.
 */
@Serializable
data class GoalTargetDetailSurrogate(
  var detailQuantity: Quantity? = null,
  var detailRange: Range? = null,
  var detailCodeableConcept: CodeableConcept? = null,
  var detailString: String?  = null,
  var _detailString: Element? = null,
  var detailBoolean: Boolean?  = null,
  var _detailBoolean: Element? = null,
  var detailInteger: Int?  = null,
  var _detailInteger: Element? = null,
  var detailRatio: Ratio? = null
) {
  companion object {
    /**
     * An alternative the model does not hold yields null from its accessor, so its fields stay
     * null.
     */
    fun fromModel(model: Goal.Target.Detail): GoalTargetDetailSurrogate {
      return GoalTargetDetailSurrogate(
        detailQuantity = model.asQuantity()?.value,
        detailRange = model.asRange()?.value,
        detailCodeableConcept = model.asCodeableConcept()?.value,
        detailString = model.asString()?.value?.value,
        _detailString = model.asString()?.value?.toElement(),
        detailBoolean = model.asBoolean()?.value?.value,
        _detailBoolean = model.asBoolean()?.value?.toElement(),
        detailInteger = model.asInteger()?.value?.value,
        _detailInteger = model.asInteger()?.value?.toElement(),
        detailRatio = model.asRatio()?.value
      )
    }
  }

  /**
   * Each primitive pair is rewrapped with of before Detail.from picks the alternative; the !!
   * throws if from returns null.
   */
  fun toModel(): Goal.Target.Detail {
    return Goal.Target.Detail.from(
      this.detailQuantity,
      this.detailRange,
      this.detailCodeableConcept,
      dev.ohs.fhir.model.r4b.`String`.of(this.detailString, this._detailString),
      dev.ohs.fhir.model.r4b.Boolean.of(this.detailBoolean, this._detailBoolean),
      dev.ohs.fhir.model.r4b.Integer.of(this.detailInteger, this._detailInteger),
      this.detailRatio
    )!!
  }
}
