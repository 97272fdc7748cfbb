/*
 * Converts SampledData to and from a flat serializable form, using the serializers named in the
 * file annotation for Double, Extension and Quantity fields. Each primitive is split into a raw
 * value field and an underscore-prefixed Element field. toModel joins each pair back through
 * Decimal.of, PositiveInt.of and String.of, and fromModel splits them apart again.
 */
@file:UseSerializers(DoubleSerializer::class, ExtensionSerializer::class, QuantitySerializer::class)

package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.SampledData
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * origin has no default, so deserialization fails when it is absent. Every other property may be
 * missing.
 */
@Serializable
data class SampledDataSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var origin: Quantity,
  var period: Double? = null,
  var _period: Element? = null,
  var factor: Double? = null,
  var _factor: Element? = null,
  var lowerLimit: Double? = null,
  var _lowerLimit: Element? = null,
  var upperLimit: Double? = null,
  var _upperLimit: Element? = null,
  var dimensions: Int? = null,
  var _dimensions: Element? = null,
  var data: String? = null,
  var _data: Element? = null
) {
  /**
   * The !! makes toModel throw when Decimal.of or PositiveInt.of yields null for period or
   * dimensions. A null extension becomes an empty list.
   */
  fun toModel(): SampledData =
    SampledData(
      id = this.id,
      extension = this.extension ?: listOf(),
      origin = this.origin,
      period = Decimal.of(this.period, this._period)!!,
      factor = Decimal.of(this.factor, this._factor),
      lowerLimit = Decimal.of(this.lowerLimit, this._lowerLimit),
      upperLimit = Decimal.of(this.upperLimit, this._upperLimit),
      dimensions = PositiveInt.of(this.dimensions, this._dimensions)!!,
      data = dev.ohs.fhir.model.r4.String.of(this.data, this._data),
    )

  companion object {
    fun fromModel(model: SampledData): SampledDataSurrogate =
      SampledDataSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        origin = model.origin,
        period = model.period.value?.toString()?.toDouble(),
        _period = model.period.toElement(),
        factor = model.factor?.value?.toString()?.toDouble(),
        _factor = model.factor?.toElement(),
        lowerLimit = model.lowerLimit?.value?.toString()?.toDouble(),
        _lowerLimit = model.lowerLimit?.toElement(),
        upperLimit = model.upperLimit?.value?.toString()?.toDouble(),
        _upperLimit = model.upperLimit?.toElement(),
        dimensions = model.dimensions.value,
        _dimensions = model.dimensions.toElement(),
        data = model.data?.value,
        _data = model.data?.toElement(),
      )
  }
}
