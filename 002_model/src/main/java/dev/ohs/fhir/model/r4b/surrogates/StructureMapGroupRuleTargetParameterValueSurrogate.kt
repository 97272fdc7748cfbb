/*
 * Converts a StructureMap parameter value, which can hold one of several primitive types, to and
 * from a flat form that kotlinx serialization can write. Each possible type gets a pair of fields:
 * one for the raw value and one for the Element data of the same primitive. fromModel fills the
 * pairs from the model, and toModel wraps every pair back into typed primitives.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.StructureMap
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer

import kotlinx.serialization.Serializable

/**
 * valueDecimal is written through DoubleSerializer, while the other raw values use their default
 * serializers.
 */
@Serializable
public data class StructureMapGroupRuleTargetParameterValueSurrogate(
  public var valueId: String? = null,
  public var _valueId: Element? = null,
  public var valueString: String? = null,
  public var _valueString: Element? = null,
  public var valueBoolean: Boolean? = null,
  public var _valueBoolean: Element? = null,
  public var valueInteger: Int? = null,
  public var _valueInteger: Element? = null,
  @Serializable(with = DoubleSerializer::class)
  public var valueDecimal: Double? = null,
  public var _valueDecimal: Element? = null,
) {
  /**
   * All five wrapped candidates go to Value.from, which builds the result from them; if it returns
   * null, the !! throws NullPointerException.
   */
  public fun toModel(): StructureMap.Group.Rule.Target.Parameter.Value =
      StructureMap.Group.Rule.Target.Parameter.Value.from(
    Id.of(valueId, _valueId),
    dev.ohs.fhir.model.r4b.String.of(valueString, _valueString),
    dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
    dev.ohs.fhir.model.r4b.Integer.of(valueInteger, _valueInteger),
    Decimal.of(valueDecimal, _valueDecimal),
  )!!

  public companion object {
    /**
     * Each pair is read through the matching asX() call, and a pair stays null whenever that call
     * returns null.
     */
    public fun fromModel(model: StructureMap.Group.Rule.Target.Parameter.Value):
        StructureMapGroupRuleTargetParameterValueSurrogate =
        StructureMapGroupRuleTargetParameterValueSurrogate(
      valueId = model.asId()?.value?.value,
      _valueId = model.asId()?.value?.toElement(),
      valueString = model.asString()?.value?.value,
      _valueString = model.asString()?.value?.toElement(),
      valueBoolean = model.asBoolean()?.value?.value,
      _valueBoolean = model.asBoolean()?.value?.toElement(),
      valueInteger = model.asInteger()?.value?.value,
      _valueInteger = model.asInteger()?.value?.toElement(),
      // The decimal is carried over through its string form.
      valueDecimal = model.asDecimal()?.value?.value?.toString()?.toDouble(),
      _valueDecimal = model.asDecimal()?.value?.toElement(),
    )
  }
}
