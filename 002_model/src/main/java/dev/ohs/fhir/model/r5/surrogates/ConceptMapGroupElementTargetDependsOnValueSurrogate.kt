/*
 * Converts between the model's dependsOn choice value and a flat serializable form with one
 * property per value type. Primitive types (code, string, boolean) are split into a raw value and
 * an underscore-prefixed Element holding that value's element data. fromModel fills only the
 * properties for the type the model holds, and toModel passes every candidate to Value.from to
 * pick the variant.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.ConceptMap
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

/**
 * Coding and Quantity use their own serializers and have no underscore companion property.
 */
@Serializable
public data class ConceptMapGroupElementTargetDependsOnValueSurrogate(
  public var valueCode: String? = null,
  public var _valueCode: Element? = null,
  @Serializable(with = CodingSerializer::class)
  public var valueCoding: Coding? = null,
  public var valueString: String? = null,
  public var _valueString: Element? = null,
  public var valueBoolean: Boolean? = null,
  public var _valueBoolean: Element? = null,
  @Serializable(with = QuantitySerializer::class)
  public var valueQuantity: Quantity? = null,
) {
  /**
   * Value.from returns a nullable result, so the !! throws NullPointerException when from yields
   * null.
   */
  fun toModel(): ConceptMap.Group.Element.Target.DependsOn.Value =
    ConceptMap.Group.Element.Target.DependsOn.Value.from(
      Code.of(value = valueCode, element = _valueCode),
      valueCoding,
      dev.ohs.fhir.model.r5.String.of(value = valueString, element = _valueString),
      dev.ohs.fhir.model.r5.Boolean.of(value = valueBoolean, element = _valueBoolean),
      valueQuantity,
    )!!

  public companion object {
    /**
     * Each as* accessor is read through safe calls, so a property stays null whenever its accessor
     * yields null.
     */
    public fun fromModel(model: ConceptMap.Group.Element.Target.DependsOn.Value):
        ConceptMapGroupElementTargetDependsOnValueSurrogate =
      ConceptMapGroupElementTargetDependsOnValueSurrogate(
        valueCode = model.asCode()?.value?.value,
        _valueCode = model.asCode()?.value?.toElement(),
        valueCoding = model.asCoding()?.value,
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueQuantity = model.asQuantity()?.value,
      )
  }
}
