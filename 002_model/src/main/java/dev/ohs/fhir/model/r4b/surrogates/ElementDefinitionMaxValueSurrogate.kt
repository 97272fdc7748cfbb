/*
 * Converts the maxValue choice of an element definition between the model's single value and a
 * flat serializable form with one field per allowed type. Each primitive variant is held as a raw
 * value plus an underscore-named Element sibling, following the FHIR JSON convention of carrying a
 * primitive's id and extensions in a parallel "_" property. fromModel flattens a model into this
 * form and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.Integer
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Time
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Quantity is the only variant without an underscore sibling: it is a complex type, so its
 * extensions travel inside the Quantity itself.
 */
@Serializable
internal data class ElementDefinitionMaxValueSurrogate(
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
  var maxValueQuantity: Quantity? = null,
) {
  /**
   * Every value/element pair is wrapped and handed to MaxValue.from, which picks the variant. The
   * trailing !! throws NullPointerException whenever from returns null. Instants are parsed with
   * the date-time parser, the same one used for dateTime.
   */
  fun toModel(): ElementDefinition.MaxValue =
    ElementDefinition.MaxValue.from(
      dateValue = Date.of(FhirDate.fromString(maxValueDate), _maxValueDate),
      dateTimeValue = DateTime.of(FhirDateTime.fromString(maxValueDateTime), _maxValueDateTime),
      instantValue = Instant.of(FhirDateTime.fromString(maxValueInstant), _maxValueInstant),
      timeValue = Time.of(maxValueTime, _maxValueTime),
      decimalValue = Decimal.of(maxValueDecimal, _maxValueDecimal),
      integerValue = Integer.of(maxValueInteger, _maxValueInteger),
      positiveIntValue = PositiveInt.of(maxValuePositiveInt, _maxValuePositiveInt),
      unsignedIntValue = UnsignedInt.of(maxValueUnsignedInt, _maxValueUnsignedInt),
      quantityValue = maxValueQuantity,
    )!!

  companion object {
    /**
     * Each as* accessor is null-chained, so any variant the model does not hold leaves both fields
     * of its pair null. A decimal goes through its string form into a Double, so text such as 1.10
     * comes back as 1.1 and its trailing zero is lost.
     */
    fun fromModel(model: ElementDefinition.MaxValue): ElementDefinitionMaxValueSurrogate =
      ElementDefinitionMaxValueSurrogate(
        model.asDate()?.value?.value?.toString(),
        model.asDate()?.value?.toElement(),
        model.asDateTime()?.value?.value?.toString(),
        model.asDateTime()?.value?.toElement(),
        model.asInstant()?.value?.value?.toString(),
        model.asInstant()?.value?.toElement(),
        model.asTime()?.value?.value,
        model.asTime()?.value?.toElement(),
        model.asDecimal()?.value?.value?.toString()?.toDouble(),
        model.asDecimal()?.value?.toElement(),
        model.asInteger()?.value?.value,
        model.asInteger()?.value?.toElement(),
        model.asPositiveInt()?.value?.value,
        model.asPositiveInt()?.value?.toElement(),
        model.asUnsignedInt()?.value?.value,
        model.asUnsignedInt()?.value?.toElement(),
        model.asQuantity()?.value,
      )
  }
}
