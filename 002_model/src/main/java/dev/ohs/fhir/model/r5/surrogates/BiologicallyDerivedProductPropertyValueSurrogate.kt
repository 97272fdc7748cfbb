/*
 * Converts a biologically derived product property value, a choice of several types, to and from a
 * flat serializable form with one nullable property per alternative. The Boolean, Integer and
 * String alternatives are split into a raw value plus an underscore-prefixed Element companion,
 * and toModel recombines each pair with the matching of() call before passing all slots to
 * Value.from. The result of from is asserted non-null with !!, so a null result throws
 * NullPointerException. In fromModel, each field takes whatever its as* accessor yields, so a
 * field stays null when that accessor returns null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Ratio
import kotlinx.serialization.Serializable

/** The surrogate of a [BiologicallyDerivedProduct.Property.Value] */
@Serializable
internal data class BiologicallyDerivedProductPropertyValueSurrogate(
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  var valueInteger: Int? = null,
  var _valueInteger: Element? = null,
  var valueCodeableConcept: CodeableConcept? = null,
  var valuePeriod: Period? = null,
  var valueQuantity: Quantity? = null,
  var valueRange: Range? = null,
  var valueRatio: Ratio? = null,
  var valueString: String? = null,
  var _valueString: Element? = null,
  var valueAttachment: Attachment? = null,
) {
  /** Converts this [BiologicallyDerivedProductPropertyValueSurrogate] to the model */
  fun toModel(): BiologicallyDerivedProduct.Property.Value =
    BiologicallyDerivedProduct.Property.Value.from(
      dev.ohs.fhir.model.r5.Boolean.of(valueBoolean, _valueBoolean),
      dev.ohs.fhir.model.r5.Integer.of(valueInteger, _valueInteger),
      valueCodeableConcept,
      valuePeriod,
      valueQuantity,
      valueRange,
      valueRatio,
      dev.ohs.fhir.model.r5.String.of(valueString, _valueString),
      valueAttachment,
    )!!

  /**
   * For each primitive alternative, fromModel calls the accessor twice: it reads value.value for
   * the raw field and toElement() for the underscore field. Non-primitive alternatives are copied
   * as the accessor returns them.
   */
  companion object {
    /** Converts a [BiologicallyDerivedProduct.Property.Value] to this [BiologicallyDerivedProductPropertyValueSurrogate] */
    fun fromModel(model: BiologicallyDerivedProduct.Property.Value): BiologicallyDerivedProductPropertyValueSurrogate =
      BiologicallyDerivedProductPropertyValueSurrogate(
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueInteger = model.asInteger()?.value?.value,
        _valueInteger = model.asInteger()?.value?.toElement(),
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valuePeriod = model.asPeriod()?.value,
        valueQuantity = model.asQuantity()?.value,
        valueRange = model.asRange()?.value,
        valueRatio = model.asRatio()?.value,
        valueString = model.asString()?.value?.value,
        _valueString = model.asString()?.value?.toElement(),
        valueAttachment = model.asAttachment()?.value,
      )
  }
}
