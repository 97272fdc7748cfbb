package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DeviceMetric
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Instant
import kotlinx.serialization.Serializable

/** Describes a measurement calibration or setting capabilities for a medical device. */
@Serializable
internal data class DeviceMetricCalibrationSurrogate(
  /** Unique id for the element within a resource. */
  var id: String? = null,
  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * element. To make the use of extensions safe and manageable, there is a strict set of
   * governance applied to the definition and use of extensions. Though any implementer can define
   * an extension, there is a set of requirements that SHALL be met as part of the definition of the
   * extension.
   */
  var extension: List<Extension>? = null,
  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * element and that modifies the understanding of the element in which it is contained and/or the
   * understanding of the containing element's descendants. Usually modifier elements provide
   * negation or qualification. To make the use of extensions safe and manageable, there is a strict
   * set of governance applies to the definition and use of extensions. Though any implementer is
   * allowed to define an extension, there is a set of requirements that SHALL be met as part of the
   * definition of the extension. Applications processing a resource are required to check for
   * modifier extensions. Modifier extensions SHALL NOT change the meaning of any elements on
   * Resource or DomainResource (including cannot change the meaning of modifierExtension itself).
   */
  var modifierExtension: List<Extension>? = null,
  /**
   * Describes the type of the calibration method.
   *
   * Values are codes of [DeviceMetric.DeviceMetricCalibrationType].
   */
  var type: String? = null,
  var _type: Element? = null,
  /**
   * Describes the state of the calibration.
   *
   * Values are codes of [DeviceMetric.DeviceMetricCalibrationState].
   */
  var state: String? = null,
  var _state: Element? = null,
  /** Describes the time last calibration has been performed. */
  var time: String? = null,
  var _time: Element? = null,
) {
  /**
   * Null extension lists become empty lists here, and fromModel maps empty lists back to null, so
   * an absent list and an empty one come out the same. Unlike type and state, time has no null
   * guard: a null time string still reaches FhirDateTime.fromString together with _time.
   */
  fun toModel(): DeviceMetric.Calibration =
    DeviceMetric.Calibration(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type =
        type?.let {
          // The enum is built only when a code string is present, so a _type element without a
          // matching type code is dropped; state and _state follow the same rule.
          Enumeration.of(DeviceMetric.DeviceMetricCalibrationType.fromCode(it), _type)
        },
      state =
        state?.let { Enumeration.of(DeviceMetric.DeviceMetricCalibrationState.fromCode(it), _state) },
      time = Instant.of(FhirDateTime.fromString(time), _time),
    )

  companion object {
    // Each primitive is split into its plain value (the enum code or the date-time string) and its
    // underscore-prefixed Element companion.
    fun fromModel(model: DeviceMetric.Calibration): DeviceMetricCalibrationSurrogate =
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
