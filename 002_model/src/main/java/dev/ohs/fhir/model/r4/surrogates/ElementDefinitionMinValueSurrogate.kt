/*
 * Maps the FHIR R4 minValue choice of an ElementDefinition to one nullable field per allowed type,
 * so a serializer can read and write the minValueX and _minValueX keys directly. Each primitive
 * type has a value field and an underscore-prefixed Element field for its extension data, and
 * Quantity has a single field. toModel wraps each pair in its model type and passes all nine to
 * ElementDefinition.MinValue.from. fromModel goes the other way through the model's asX accessors.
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
 * Date, dateTime and instant values stay as strings here and are parsed only in toModel. Time,
 * decimal and Quantity use the serializers named on their fields.
 */
@Serializable
data class ElementDefinitionMinValueSurrogate(
  // date
  var minValueDate: String? = null,
  var _minValueDate: Element? = null,
  // dateTime
  var minValueDateTime: String? = null,
  var _minValueDateTime: Element? = null,
  // instant
  var minValueInstant: String? = null,
  var _minValueInstant: Element? = null,
  // time
  @Serializable(with = LocalTimeSerializer::class)
  var minValueTime: LocalTime? = null,
  var _minValueTime: Element? = null,
  // decimal
  @Serializable(with = DoubleSerializer::class)
  var minValueDecimal: Double? = null,
  var _minValueDecimal: Element? = null,
  // integer
  var minValueInteger: Int? = null,
  var _minValueInteger: Element? = null,
  // positiveInt
  var minValuePositiveInt: Int? = null,
  var _minValuePositiveInt: Element? = null,
  // unsignedInt
  var minValueUnsignedInt: Int? = null,
  var _minValueUnsignedInt: Element? = null,
  // Quantity
  @Serializable(with = QuantitySerializer::class)
  var minValueQuantity: Quantity? = null,
) {
  /**
   * The !! throws NullPointerException whenever MinValue.from returns null, so callers get either
   * a non-null MinValue or an exception.
   */
  fun toModel(): ElementDefinition.MinValue {
    // Instant text is parsed with FhirDateTime.fromString, the same parser dateTime uses, before
    // Instant.of wraps it.
    return ElementDefinition.MinValue.from(
      Date.of(FhirDate.fromString(minValueDate), _minValueDate),
      DateTime.of(FhirDateTime.fromString(minValueDateTime), _minValueDateTime),
      Instant.of(FhirDateTime.fromString(minValueInstant), _minValueInstant),
      Time.of(minValueTime, _minValueTime),
      Decimal.of(minValueDecimal, _minValueDecimal),
      Integer.of(minValueInteger, _minValueInteger),
      PositiveInt.of(minValuePositiveInt, _minValuePositiveInt),
      UnsignedInt.of(minValueUnsignedInt, _minValueUnsignedInt),
      minValueQuantity
    )!!
  }

  companion object {
    /**
     * Each accessor is called twice, once for the value and once for its Element. A null accessor
     * result leaves both fields of that pair null. Decimal passes through its string form, so a
     * value printed as "1.50" becomes the Double 1.5.
     */
    fun fromModel(model: ElementDefinition.MinValue): ElementDefinitionMinValueSurrogate {
      return with(model) {
        ElementDefinitionMinValueSurrogate(
          asDate()?.value?.value?.toString(),
          asDate()?.value?.toElement(),
          asDateTime()?.value?.value?.toString(),
          asDateTime()?.value?.toElement(),
          asInstant()?.value?.value?.toString(),
          asInstant()?.value?.toElement(),
          asTime()?.value?.value,
          asTime()?.value?.toElement(),
          asDecimal()?.value?.value?.toString()?.toDouble(),
          asDecimal()?.value?.toElement(),
          asInteger()?.value?.value,
          asInteger()?.value?.toElement(),
          asPositiveInt()?.value?.value,
          asPositiveInt()?.value?.toElement(),
          asUnsignedInt()?.value?.value,
          asUnsignedInt()?.value?.toElement(),
          asQuantity()?.value
        )
      }
    }
  }
}
