/*
 * Converts an ElementDefinition.MaxValue choice value to and from a flat serializable form, with
 * one nullable field per possible type. fromModel reads the model through each asX() accessor and
 * copies the value and its Element into the matching field pair. Accessors that return null leave
 * their pair null. toModel wraps every pair back into its primitive type and hands them all to
 * MaxValue.from, which rebuilds the single choice value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Instant
import dev.ohs.fhir.model.r5.Integer64
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Time
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Each primitive type gets two fields, following FHIR JSON's underscore convention. The plain
 * field holds the JSON value, and the underscore field holds the Element carrying id and
 * extensions for that value. Quantity is a complex type, so it has no underscore partner. Time and
 * decimal use custom serializers for their wire format.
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
    var maxValueInteger64: String? = null,
    var _maxValueInteger64: Element? = null,
    var maxValuePositiveInt: Int? = null,
    var _maxValuePositiveInt: Element? = null,
    var maxValueUnsignedInt: Int? = null,
    var _maxValueUnsignedInt: Element? = null,
    @Serializable(with = QuantitySerializer::class)
    var maxValueQuantity: Quantity? = null,
) {
  /**
   * Factory kept on the companion so callers can build a surrogate from a model without an
   * instance.
   */
  companion object {
    /**
     * Decimal is turned into a string and then a Double, so the stored value is limited to Double
     * precision. Integer64 is kept as a string. For example, 9007199254740993 stays exact here,
     * even though it is past the range where a Double is exact.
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
            maxValueInteger64 = model.asInteger64()?.value?.value?.toString(),
            _maxValueInteger64 = model.asInteger64()?.value?.toElement(),
        maxValuePositiveInt = model.asPositiveInt()?.value?.value,
        _maxValuePositiveInt = model.asPositiveInt()?.value?.toElement(),
        maxValueUnsignedInt = model.asUnsignedInt()?.value?.value,
        _maxValueUnsignedInt = model.asUnsignedInt()?.value?.toElement(),
        maxValueQuantity = model.asQuantity()?.value)
  }

  /**
   * Every field pair is passed through, even the empty ones, and MaxValue.from decides which
   * variant is built. The trailing !! throws if from returns null. The call
   * maxValueInteger64?.toLong() throws NumberFormatException when the string is not a valid Long,
   * such as "12a".
   */
  fun toModel() =
      ElementDefinition.MaxValue.from(
          dateValue =
              Date.of(
                  value = FhirDate.fromString(value = maxValueDate),
                  element = _maxValueDate,
              ),
          dateTimeValue =
              DateTime.of(
                  value = FhirDateTime.fromString(value = maxValueDateTime),
                  element = _maxValueDateTime),
          instantValue =
              Instant.of(
                  value = FhirDateTime.fromString(value = maxValueInstant),
                  element = _maxValueInstant),
          timeValue = Time.of(value = maxValueTime, element = _maxValueTime),
          decimalValue = Decimal.of(value = maxValueDecimal, element = _maxValueDecimal),
          integerValue = dev.ohs.fhir.model.r5.Integer.of(value = maxValueInteger, element = _maxValueInteger),
          integer64Value = Integer64.of(value = maxValueInteger64?.toLong(), element = _maxValueInteger64),
          positiveIntValue = PositiveInt.of(value = maxValuePositiveInt, element = _maxValuePositiveInt),
          unsignedIntValue = UnsignedInt.of(value = maxValueUnsignedInt, element = _maxValueUnsignedInt),
          quantityValue = maxValueQuantity)!!
}
