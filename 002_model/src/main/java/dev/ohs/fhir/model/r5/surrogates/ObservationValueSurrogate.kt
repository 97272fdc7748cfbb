/*
 * Converts an Observation value, which holds one of several FHIR data types, to and from a flat
 * serializable form with one nullable property per type. Complex types are stored as model objects
 * with their own serializers. Primitives are split into a raw value and an underscore-prefixed
 * Element. toModel rebuilds the model value from these properties, and fromModel fills them from a
 * model value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Observation
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SampledData
import dev.ohs.fhir.model.r5.Time
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.LocalTimeSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.SampledDataSerializer

import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Each type that needs a custom serializer names it on its property. valueDateTime is kept as
 * plain text and parsed only in toModel.
 */
@Serializable
internal data class ObservationValueSurrogate(
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  @Serializable(with = CodeableConceptSerializer::class) var valueCodeableConcept: CodeableConcept? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  @Serializable(with = RangeSerializer::class) var valueRange: Range? = null,
  @Serializable(with = RatioSerializer::class)  var valueRatio: Ratio? = null,
  @Serializable(with = SampledDataSerializer::class) var valueSampledData: SampledData? = null,
  @Serializable(with = LocalTimeSerializer::class) var valueTime: LocalTime? = null,
  var _valueTime: Element? = null,
  var valueDateTime: String? = null,
  var _valueDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var valuePeriod: Period? = null,
  @Serializable(with = AttachmentSerializer::class) var valueAttachment: Attachment? = null,
  @Serializable(with = ReferenceSerializer::class) var valueReference: Reference? = null,
) {
  /**
   * Primitive pairs are recombined with the FHIR wrappers' of factories. The FHIR String, Boolean
   * and Integer must be fully qualified because the unqualified names resolve to Kotlin's own
   * types. The trailing !! makes a null result from Observation.Value.from throw
   * NullPointerException rather than return null.
   */
  fun toModel(): Observation.Value =
    Observation.Value.from(
      valueQuantity,
      valueCodeableConcept,
      dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
      dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      dev.ohs.fhir.model.r5.Integer.of(valueInteger, _valueInteger),
      valueRange,
      valueRatio,
      valueSampledData,
      Time.of(valueTime, _valueTime),
      DateTime.of(FhirDateTime.fromString(valueDateTime), _valueDateTime),
      valuePeriod,
      valueAttachment,
      valueReference,
    )!!

  companion object {
    /**
     * Each property is read through the matching asX() accessor with safe calls, so an accessor
     * that returns null leaves its property null. For primitives the wrapper is read twice:
     * value.value gives the raw value, and toElement() gives the accompanying Element.
     */
    fun fromModel(model: Observation.Value): ObservationValueSurrogate =
      with(model) {
        // valueDateTime is written with toString(). Reading it back therefore relies on
        // FhirDateTime.fromString accepting that same text.
        ObservationValueSurrogate(
          valueQuantity = asQuantity()?.value,
          valueCodeableConcept = asCodeableConcept()?.value,
          valueString = asString()?.value?.value,
          _valueString = asString()?.value?.toElement(),
          valueBoolean = asBoolean()?.value?.value,
          _valueBoolean = asBoolean()?.value?.toElement(),
          valueInteger = asInteger()?.value?.value,
          _valueInteger = asInteger()?.value?.toElement(),
          valueRange = asRange()?.value,
          valueRatio = asRatio()?.value,
          valueSampledData = asSampledData()?.value,
          valueTime = asTime()?.value?.value,
          _valueTime = asTime()?.value?.toElement(),
          valueDateTime = asDateTime()?.value?.value?.toString(),
          _valueDateTime = asDateTime()?.value?.toElement(),
          valuePeriod = asPeriod()?.value,
          valueAttachment = asAttachment()?.value,
          valueReference = asReference()?.value,
        )
      }
  }
}
