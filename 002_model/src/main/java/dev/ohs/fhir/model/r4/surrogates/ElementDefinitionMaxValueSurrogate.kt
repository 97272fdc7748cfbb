/*
 * Converts the ElementDefinition.MaxValue choice type to and from a flat serializable form that
 * holds one nullable field per candidate type. Each primitive field is paired with an underscore
 * field carrying its Element data, as in FHIR JSON. toModel wraps each value and its Element with
 * that type's of factory and passes every candidate to MaxValue.from. fromModel fills each field
 * from the matching as-accessor, leaving it null when that accessor yields null. Dates, date-times
 * and instants travel as strings, while time, decimal and quantity use custom serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ElementDefinition
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Integer
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Time
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * The field names set the JSON keys, so renaming a field changes the wire format.
 */
@Serializable
data class ElementDefinitionMaxValueSurrogate(
  var maxValueDate: String? = null,
  var _maxValueDate: Element? = null,
  var maxValueDateTime: String? = null,
  var _maxValueDateTime: Element? = null,
  var maxValueInstant: String? = null,
  var _maxValueInstant: Element? = null,
  @Serializable(with = LocalTimeSerializer::class)
  var maxValueTime: LocalTime? = null,
  var _maxValueTime: Element? = null,
  @Serializable(with = DoubleSerializer::class)
  var maxValueDecimal: Double? = null,
  var _maxValueDecimal: Element? = null,
  var maxValueInteger: Int? = null,
  var _maxValueInteger: Element? = null,
  var maxValuePositiveInt: Int? = null,
  var _maxValuePositiveInt: Element? = null,
  var maxValueUnsignedInt: Int? = null,
  var _maxValueUnsignedInt: Element? = null,
  @Serializable(with = QuantitySerializer::class)
  var maxValueQuantity: Quantity? = null
) {

  /**
   * Date strings are parsed with FhirDate. Both date-time and instant strings are parsed with
   * FhirDateTime. The trailing !! makes a null result from MaxValue.from throw a
   * NullPointerException rather than return null.
   */
  fun toModel() =
    ElementDefinition.MaxValue.from(
      Date.of(
        FhirDate.fromString(maxValueDate),
        _maxValueDate
      ),
      DateTime.of(
        FhirDateTime.fromString(maxValueDateTime),
        _maxValueDateTime,
      ),
      Instant.of(
        FhirDateTime.fromString(maxValueInstant),
        _maxValueInstant,
      ),
      Time.of(maxValueTime, _maxValueTime),
      Decimal.of(maxValueDecimal, _maxValueDecimal),
      Integer.of(maxValueInteger, _maxValueInteger),
      PositiveInt.of(maxValuePositiveInt, _maxValuePositiveInt),
      UnsignedInt.of(maxValueUnsignedInt, _maxValueUnsignedInt),
      maxValueQuantity
    )!!

  companion object {

    /**
     * Both the value and the Element of each pair come from the same accessor. The decimal passes
     * through its string form into a Double, so a value whose string is "12.5" is stored as 12.5.
     */
    fun fromModel(model: ElementDefinition.MaxValue) =
      ElementDefinitionMaxValueSurrogate(
        maxValueDate = model.asDate()?.value?.value?.toString(),
        _maxValueDate = model.asDate()?.value?.toElement(),
        maxValueDateTime = model.asDateTime()?.value?.value?.toString(),
        _maxValueDateTime = model.asDateTime()?.value?.toElement(),
        maxValueInstant = model.asInstant()?.value?.value?.toString(),
        _maxValueInstant = model.asInstant()?.value?.toElement(),
        maxValueTime = model.asTime()?.value?.value,
        _maxValueTime = model.asTime()?.value?.toElement(),
        maxValueDecimal = model.asDecimal()?.value?.value?.toString()?.toDouble(),
        _maxValueDecimal = model.asDecimal()?.value?.toElement(),
        maxValueInteger = model.asInteger()?.value?.value,
        _maxValueInteger = model.asInteger()?.value?.toElement(),
        maxValuePositiveInt = model.asPositiveInt()?.value?.value,
        _maxValuePositiveInt = model.asPositiveInt()?.value?.toElement(),
        maxValueUnsignedInt = model.asUnsignedInt()?.value?.value,
        _maxValueUnsignedInt = model.asUnsignedInt()?.value?.toElement(),
        maxValueQuantity = model.asQuantity()?.value,
      )
  }
}
