/*
 * Converts a SampledData model to and from a flat surrogate that kotlinx.serialization can handle,
 * with custom serializers for the extensions, the origin quantity and the decimal fields. In the
 * surrogate, each primitive field of the model becomes a plain value plus a separate Element that
 * holds its id and extensions. toModel rebuilds the model by pairing each value with its Element
 * through the matching type's of factory. fromModel does the reverse, reading value and toElement
 * from each model primitive. The two methods share no state; each builds a fresh object.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.SampledData
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

/**
 * Serializable form of [SampledData]: each primitive is split into its plain value and an
 * underscore-prefixed [Element] carrying the id and extensions of that primitive.
 */
@Serializable
data class SampledDataSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = QuantitySerializer::class)
    var origin: Quantity,
    @Serializable(with = DoubleSerializer::class)
    var interval: Double? = null,
    /** Extensions for interval */
    var _interval: Element? = null,
    var intervalUnit: String? = null,
    /** Extensions for intervalUnit */
    var _intervalUnit: Element? = null,
    @Serializable(with = DoubleSerializer::class)
    var factor: Double? = null,
    /** Extensions for factor */
    var _factor: Element? = null,
    @Serializable(with = DoubleSerializer::class)
    var lowerLimit: Double? = null,
    /** Extensions for lowerLimit */
    var _lowerLimit: Element? = null,
    @Serializable(with = DoubleSerializer::class)
    var upperLimit: Double? = null,
    /** Extensions for upperLimit */
    var _upperLimit: Element? = null,
    var dimensions: Int? = null,
    /** Extensions for dimensions */
    var _dimensions: Element? = null,
    var codeMap: String? = null,
    /** Extensions for codeMap */
    var _codeMap: Element? = null,
    var offsets: String? = null,
    /** Extensions for offsets */
    var _offsets: Element? = null,
    var data: String? = null,
    /** Extensions for data */
    var _data: Element? = null,
) {
  /**
   * Optional primitives pass both halves to the factory and keep whatever it returns, null
   * included. The two !! calls make this method throw a NullPointerException whenever Code.of or
   * PositiveInt.of yields null for the required fields, so a surrogate must supply enough for
   * those two.
   */
  fun toModel(): SampledData =
      SampledData(
          id = this.id,
          extension = this.extension ?: listOf(),
          origin = this.origin,
          interval = Decimal.of(value = this.interval, element = this._interval),
          // intervalUnit and dimensions are required in the model
          intervalUnit = Code.of(value = this.intervalUnit, element = this._intervalUnit)!!,
          factor = Decimal.of(value = this.factor, element = this._factor),
          lowerLimit = Decimal.of(value = this.lowerLimit, element = this._lowerLimit),
          upperLimit = Decimal.of(value = this.upperLimit, element = this._upperLimit),
          dimensions = PositiveInt.of(value = this.dimensions, element = this._dimensions)!!,
          codeMap = Canonical.of(value = this.codeMap, element = this._codeMap),
          offsets = dev.ohs.fhir.model.r5.String.of(value = this.offsets, element = this._offsets),
          data = dev.ohs.fhir.model.r5.String.of(value = this.data, element = this._data),
      )

  /**
   * Holds the model-to-surrogate direction, so callers can build a surrogate without an instance.
   */
  companion object {
    // Each decimal goes through its string form before becoming a Double, so the surrogate field
    // can only carry what a Double represents. The required intervalUnit and dimensions are read
    // without safe calls, while every optional field collapses to null together with its Element.
    fun fromModel(model: SampledData): SampledDataSurrogate =
        SampledDataSurrogate(
            id = model.id,
            // an empty extension list is left out of the serialized form
            extension =
                model.extension.let {
                    // toModel turns a null list back into an empty one, so an absent list and an
                    // empty list both come back as empty after a round trip.
                    when {
                        it.isNotEmpty() -> it
                        else -> null
                    }
                },
            origin = model.origin,
            interval = model.interval?.value?.toString()?.toDouble(),
            _interval = model.interval?.toElement(),
            intervalUnit = model.intervalUnit.value,
            _intervalUnit = model.intervalUnit.toElement(),
            factor = model.factor?.value?.toString()?.toDouble(),
            _factor = model.factor?.toElement(),
            lowerLimit = model.lowerLimit?.value?.toString()?.toDouble(),
            _lowerLimit = model.lowerLimit?.toElement(),
            upperLimit = model.upperLimit?.value?.toString()?.toDouble(),
            _upperLimit = model.upperLimit?.toElement(),
            dimensions = model.dimensions.value,
            _dimensions = model.dimensions.toElement(),
            codeMap = model.codeMap?.value,
            _codeMap = model.codeMap?.toElement(),
            offsets = model.offsets?.value,
            _offsets = model.offsets?.toElement(),
            data = model.data?.value,
            _data = model.data?.toElement(),
        )
  }
}
