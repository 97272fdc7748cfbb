/*
 * Converts between the DeviceMetric.Calibration model and a flat serializable form in which each
 * primitive's value and its Element sit in paired fields, such as type and _type. toModel rebuilds
 * the model from decoded fields, and fromModel splits model values back into code strings and
 * elements. Null extension lists become empty lists on the way in, and empty lists become null on
 * the way out.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DeviceMetric
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Surrogate type for [DeviceMetric.Calibration] with element properties swizzled to FHIR JSON names.
 */
@Serializable
public data class DeviceMetricCalibrationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  public var state: String? = null,
  public var _state: Element? = null,
  public var time: String? = null,
  public var _time: Element? = null
) {
  public fun toModel(): DeviceMetric.Calibration {
    // Unlike type and state, time is always passed through Instant.of, even when the time string
    // is null.
    return DeviceMetric.Calibration(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      type =
        type?.let {
          // Built only when the type code is present, so an _type element without a type code is
          // dropped.
          Enumeration.of(
            value = DeviceMetric.DeviceMetricCalibrationType.fromCode(it),
            element = _type,
          )
        },
      state =
        state?.let {
          // As with type, an _state element without a state code is discarded.
          Enumeration.of(
            value = DeviceMetric.DeviceMetricCalibrationState.fromCode(it),
            element = _state,
          )
        },
      time =
        Instant.of(
          value = FhirDateTime.fromString(this.time),
          element = _time,
        ),
    )
  }

  public companion object {
    /**
     * Null model fields give null surrogate fields, while codes come from each enum value's code
     * and time from its value's toString.
     */
    public fun fromModel(model: DeviceMetric.Calibration): DeviceMetricCalibrationSurrogate {
      return DeviceMetricCalibrationSurrogate(
        id = model.id,
        extension =
          model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
        state = model.state?.value?.code,
        _state = model.state?.toElement(),
        time = model.time?.value?.toString(),
        _time = model.time?.toElement(),
      )
    }
  }
}
