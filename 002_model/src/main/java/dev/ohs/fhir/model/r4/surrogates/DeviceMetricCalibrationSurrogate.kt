/*
 * Converts a DeviceMetric Calibration to and from a flat serializable form, where each of type,
 * state and time is held as a string plus a companion Element in the underscore field. toModel
 * rebuilds the typed values from their strings, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DeviceMetric.Calibration
import dev.ohs.fhir.model.r4.DeviceMetric.DeviceMetricCalibrationState
import dev.ohs.fhir.model.r4.DeviceMetric.DeviceMetricCalibrationType
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Instant
import kotlinx.serialization.Serializable

@Serializable
data class DeviceMetricCalibrationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var state: String? = null,
  var _state: Element? = null,
  var time: String? = null,
  var _time: Element? = null,
) {
  /**
   * Null extension lists become empty lists. type and state stay null when their string is absent,
   * but time is always passed through Instant.of, even when the string is null.
   */
  fun toModel(): Calibration =
    Calibration(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type =
        type?.let {
          // _type is read only inside this let, so an _type without a type string is dropped.
          Enumeration.of(
            value = DeviceMetricCalibrationType.fromCode(it),
            element = _type,
          )
        },
      state =
        state?.let {
          // As with type, _state is dropped when state is null.
          Enumeration.of(
            value = DeviceMetricCalibrationState.fromCode(it),
            element = _state,
          )
        },
      time =
        Instant.of(
          value = FhirDateTime.fromString(time),
          element = _time,
        ),
    )

  companion object {
    // takeIf turns empty extension lists into null, which toModel maps back to emptyList(), so a
    // round trip keeps them empty. time is written with its value's toString.
    fun fromModel(model: Calibration) =
      DeviceMetricCalibrationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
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
