/*
 * Mirrors a DeviceMetric in a flat, serializable shape. Each primitive field is split into a plain
 * value and an underscore-prefixed Element that carries that value's id and extensions. fromModel
 * breaks the model's typed fields into these pairs and turns empty lists into null. toModel joins
 * each pair back together with Uri.of, Code.of or Enumeration.of and turns null lists into empty
 * ones. Meta, narrative, reference, timing and list element objects pass through unchanged in both
 * directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DeviceMetric
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Timing
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * type has no default value, so decoding input that lacks it fails with a serialization error,
 * while every other property may be absent.
 */
@Serializable
data class DeviceMetricSurrogate(
    var id: String? = null,
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var identifier: List<Identifier>? = null,
    var type: CodeableConcept,
    var unit: CodeableConcept? = null,
    var source: Reference? = null,
    var parent: Reference? = null,
    var operationalStatus: String? = null,
    var _operationalStatus: Element? = null,
    var color: String? = null,
    var _color: Element? = null,
    var category: String? = null,
    var _category: Element? = null,
    var measurementPeriod: Timing? = null,
    var calibration: List<DeviceMetric.Calibration>? = null,
) {
  fun toModel(): DeviceMetric {
    // Lists that are absent in the surrogate become empty lists here, so the model gets no null
    // collections.
    return DeviceMetric(
        id = id,
        meta = meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        text = text,
        contained = contained.orEmpty(),
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        identifier = identifier.orEmpty(),
        type = type,
        unit = unit,
        source = source,
        parent = parent,
        operationalStatus =
            operationalStatus?.let {
              // The enumeration is built only when the code string is present, so an
              // _operationalStatus element that comes with no code is dropped.
              Enumeration.of(DeviceMetric.DeviceMetricOperationalStatus.fromCode(it), _operationalStatus)
            },
        color = color?.let {
          // fromCode turns the string into a DeviceMetricColor constant, so how it treats an
          // unknown code decides what bad input does here.
          Enumeration.of(DeviceMetric.DeviceMetricColor.fromCode(it), _color)
        },
        category = category!!.let {
          // Unlike the two fields above, category is required: a null category makes the !! throw
          // a NullPointerException before any model is built, even when _category is set.
          Enumeration.of(DeviceMetric.DeviceMetricCategory.fromCode(it), _category)
        },
        measurementPeriod = measurementPeriod,
        calibration = calibration.orEmpty()
    )
  }

  companion object {
    /**
     * Empty lists map to null, so an empty list and an absent list look the same in the surrogate.
     * category is read without a null check because the model's field is not nullable.
     */
    fun fromModel(model: DeviceMetric) = with(model) {
      DeviceMetricSurrogate(
          id = id,
          meta = meta,
          implicitRules = implicitRules?.value,
          _implicitRules = implicitRules?.toElement(),
          language = language?.value,
          _language = language?.toElement(),
          text = text,
          contained = contained.takeIf { it.isNotEmpty() },
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          identifier = identifier.takeIf { it.isNotEmpty() },
          type = type,
          unit = unit,
          source = source,
          parent = parent,
          operationalStatus = operationalStatus?.value?.code,
          _operationalStatus = operationalStatus?.toElement(),
          color = color?.value?.code,
          _color = color?.toElement(),
          category = category.value?.code,
          _category = this.category.toElement(),
          measurementPeriod = measurementPeriod,
          calibration = calibration.takeIf { it.isNotEmpty() }
      )
    }
  }
}
