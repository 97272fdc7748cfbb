/*
 * Converts the choice-typed value of a ConceptMap group element target property between the model
 * type and a flat serializable form with one field per variant. Each primitive variant is split
 * into a raw value field and an underscore-prefixed Element field, following the FHIR JSON layout.
 * toModel rebuilds the wrapped types from those pairs, and fromModel splits them back out.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.ConceptMap
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer, and the Coding and Double fields use the custom
 * serializers named in their annotations.
 */
@Serializable
public data class ConceptMapGroupElementTargetPropertyValueSurrogate(
  @Serializable(with = CodingSerializer::class)
  public var valueCoding: Coding? = null,
  public var valueString: String? = null,
  public var _valueString: Element? = null,
  public var valueInteger: Int? = null,
  public var _valueInteger: Element? = null,
  public var valueBoolean: Boolean? = null,
  public var _valueBoolean: Element? = null,
  public var valueDateTime: String? = null,
  public var _valueDateTime: Element? = null,
  @Serializable(with = DoubleSerializer::class)
  public var valueDecimal: Double? = null,
  public var _valueDecimal: Element? = null,
  public var valueCode: String? = null,
  public var _valueCode: Element? = null,
) {
  public fun toModel(): ConceptMap.Group.Element.Target.Property.Value {
    // Each variant is wrapped from its value and Element pair, and all of them are handed to from;
    // if from returns null, the !! throws a NullPointerException.
    return ConceptMap.Group.Element.Target.Property.Value.from(
      valueCoding,
      dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
      dev.ohs.fhir.model.r5.Integer.of(valueInteger, _valueInteger),
      dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
      Decimal.of(valueDecimal, _valueDecimal),
      Code.of(valueCode, _valueCode),
    )!!
  }

  public companion object {
    public fun fromModel(model: ConceptMap.Group.Element.Target.Property.Value):
        ConceptMapGroupElementTargetPropertyValueSurrogate {
      // Each asX() that returns null leaves both of its fields null. The date-time is stored as
      // its toString text, and the decimal becomes a Double through its string form.
      with(model) {
        return ConceptMapGroupElementTargetPropertyValueSurrogate(
          valueCoding = asCoding()?.value,
          valueString = asString()?.value?.value,
          _valueString = asString()?.value?.toElement(),
          valueInteger = asInteger()?.value?.value,
          _valueInteger = asInteger()?.value?.toElement(),
          valueBoolean = asBoolean()?.value?.value,
          _valueBoolean = asBoolean()?.value?.toElement(),
          valueDateTime = asDateTime()?.value?.value?.toString(),
          _valueDateTime = asDateTime()?.value?.toElement(),
          valueDecimal = asDecimal()?.value?.value?.toString()?.toDouble(),
          _valueDecimal = asDecimal()?.value?.toElement(),
          valueCode = asCode()?.value?.value,
          _valueCode = asCode()?.value?.toElement(),
        )
      }
    }
  }
}
