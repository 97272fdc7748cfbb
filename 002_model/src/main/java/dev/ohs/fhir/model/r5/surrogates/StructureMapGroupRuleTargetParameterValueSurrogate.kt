/*
 * Converts a StructureMap target parameter's choice-type value to and from a flat serializable
 * form. Each allowed type has a plain field and an underscore-prefixed Element companion. toModel
 * rebuilds the model value from these pairs. fromModel fills them through the model's
 * as-accessors, leaving the other pairs null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.String as FhirString
import dev.ohs.fhir.model.r5.StructureMap
import dev.ohs.fhir.model.r5.Time
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.LocalTimeSerializer

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Date and dateTime are held as strings and parsed on conversion, while time uses
 * LocalTimeSerializer and decimal uses DoubleSerializer.
 */
@Serializable
internal data class StructureMapGroupRuleTargetParameterValueSurrogate(
  val valueId: String? = null,
  val _valueId: Element? = null,
  val valueString: String? = null,
  val _valueString: Element? = null,
  val valueBoolean: Boolean? = null,
  val _valueBoolean: Element? = null,
  val valueInteger: Int? = null,
  val _valueInteger: Element? = null,
  val valueDecimal: @Serializable(DoubleSerializer::class) Double? = null,
  val _valueDecimal: Element? = null,
  val valueDate: String? = null,
  val _valueDate: Element? = null,
  val valueTime: @Serializable(LocalTimeSerializer::class) LocalTime? = null,
  val _valueTime: Element? = null,
  val valueDateTime: String? = null,
  val _valueDateTime: Element? = null,
)  {

  /**
   * Every pair is wrapped in its typed element and passed to Value.from, which picks the value to
   * build; the trailing !! turns a null result into a NullPointerException.
   */
  fun toModel(): StructureMap.Group.Rule.Target.Parameter.Value =
    StructureMap.Group.Rule.Target.Parameter.Value.from(
      Id.of(valueId, _valueId),
      FhirString.of(valueString, _valueString),
      dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      dev.ohs.fhir.model.r5.Integer.of(valueInteger, _valueInteger),
      Decimal.of(valueDecimal, _valueDecimal),
      Date.of(FhirDate.fromString(valueDate), _valueDate),
      Time.of(valueTime, _valueTime),
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime)
    )!!

  /**
   * The decimal is converted through its text form, so a model value of 1.50 is stored as the
   * Double 1.5; dates are written back with toString.
   */
  companion object {
    /**
     * Each as-accessor is called twice, once for the primitive and once for its Element, so both
     * halves of a pair come from the same typed value.
     */
    fun fromModel(
      model: StructureMap.Group.Rule.Target.Parameter.Value
    ): StructureMapGroupRuleTargetParameterValueSurrogate =
      StructureMapGroupRuleTargetParameterValueSurrogate(
        valueId = model.asId()?.value?.value,
        _valueId = model.asId()?.value?.toElement(),
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueInteger = model.asInteger()?.value?.value,
        _valueInteger = model.asInteger()?.value?.toElement(),
        valueDecimal = model.asDecimal()?.value?.value?.toString()?.toDouble(),
        _valueDecimal = model.asDecimal()?.value?.toElement(),
        valueDate = model.asDate()?.value?.value?.toString(),
        _valueDate = model.asDate()?.value?.toElement(),
        valueTime = model.asTime()?.value?.value,
        _valueTime = model.asTime()?.value?.toElement(),
        valueDateTime = model.asDateTime()?.value?.value?.toString(),
        _valueDateTime = model.asDateTime()?.value?.toElement()
      )
  }
}
