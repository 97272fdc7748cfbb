/*
 * Flat serializable form of a goal target's detail choice, with one nullable field per alternative
 * type. The string, boolean and integer alternatives are split into a raw value field and an
 * underscore-prefixed Element field. toModel rebuilds the model's Detail from these fields, and
 * fromModel fills them from a Detail by calling each asX accessor.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Goal
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.Ratio
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import dev.ohs.fhir.model.r4.serializers.RatioSerializer
import kotlinx.serialization.Serializable

/**
 * Quantity, Range, CodeableConcept and Ratio fields are encoded with their named serializers,
 * while the primitive fields use default encoding.
 */
@Serializable
data class GoalTargetDetailSurrogate(
  @Serializable(with = QuantitySerializer::class) var detailQuantity: Quantity? = null,
  @Serializable(with = RangeSerializer::class) var detailRange: Range? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var detailCodeableConcept: CodeableConcept? = null,
  var detailString: String? = null,
  var _detailString: Element? = null,
  var detailBoolean: Boolean? = null,
  var _detailBoolean: Element? = null,
  var detailInteger: Int? = null,
  var _detailInteger: Element? = null,
  @Serializable(with = RatioSerializer::class) var detailRatio: Ratio? = null,
) {
  /**
   * Each primitive pair is merged through its of(value, element) factory before from is called;
   * the !! makes the call throw NullPointerException whenever from returns null.
   */
  fun toModel() =
    Goal.Target.Detail.from(
      detailQuantity,
      detailRange,
      detailCodeableConcept,
      dev.ohs.fhir.model.r4.String.of(detailString, _detailString),
      dev.ohs.fhir.model.r4.Boolean.of(detailBoolean, _detailBoolean),
      dev.ohs.fhir.model.r4.Integer.of(detailInteger, _detailInteger),
      detailRatio,
    )!!

  companion object {
    /**
     * A field is set only where its asX accessor returns non-null; for the primitives, the
     * wrapper's raw value and its toElement() fill the paired fields.
     */
    fun fromModel(model: Goal.Target.Detail) =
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
