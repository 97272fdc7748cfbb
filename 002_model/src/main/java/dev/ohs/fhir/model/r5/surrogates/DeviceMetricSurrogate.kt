/*
 * Converts between the DeviceMetric model and a flat, kotlinx-serializable shape that mirrors its
 * JSON form. Each primitive field is split into a raw string and an underscore-prefixed Element
 * that holds that primitive's id and extensions. fromModel produces each pair, and toModel joins
 * them again through Uri.of, Code.of or Enumeration.of. Lists are normalised in both directions:
 * empty model lists become null here so they are left out when encoding, and null lists come back
 * as empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceMetric
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * type and device have no default, so decoding needs them present, while every other property may
 * be absent and stays null.
 */
@Serializable
public data class DeviceMetricSurrogate(
  
  
  public var id: String? = null,
  
  
  public var meta: Meta? = null,
  
  public var implicitRules: String? = null,
  public var `_implicitRules`: Element? = null,
  
  public var language: String? = null,
  public var `_language`: Element? = null,
  
  public var text: Narrative? = null,
  
  public var contained: List<Resource>? = null,
  
  public var extension: List<Extension>? = null,
  
  public var modifierExtension: List<Extension>? = null,
  
  public var identifier: List<Identifier>? = null,
  
  public var type: CodeableConcept,
  
  public var unit: CodeableConcept? = null,
  
  public var device: Reference,
  
  public var operationalStatus: String? = null,
  public var `_operationalStatus`: Element? = null,
  
  public var color: String? = null,
  public var `_color`: Element? = null,
  
  public var category: String? = null,
  public var `_category`: Element? = null,
  
  public var measurementFrequency: Quantity? = null,
  
  public var calibration: List<DeviceMetric.Calibration>? = null,
  
) {

  /**
   * Builds the model field by field. category must be non-null before this is called, or the !!
   * throws a NullPointerException; for example, a surrogate decoded without a category fails here
   * rather than during decoding. operationalStatus becomes an Enumeration only when its code
   * string is present, and both enum codes are resolved through fromCode.
   */
  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  public fun toModel(): DeviceMetric = DeviceMetric(
      id=this@DeviceMetricSurrogate.id, meta=this@DeviceMetricSurrogate.meta, implicitRules=Uri.of(this@DeviceMetricSurrogate.implicitRules, this@DeviceMetricSurrogate.`_implicitRules`), language=Code.of(this@DeviceMetricSurrogate.language, this@DeviceMetricSurrogate.`_language`), text=this@DeviceMetricSurrogate.text, contained=this@DeviceMetricSurrogate.contained ?: emptyList(), extension=this@DeviceMetricSurrogate.extension ?: emptyList(), modifierExtension=this@DeviceMetricSurrogate.modifierExtension ?: emptyList(), identifier=this@DeviceMetricSurrogate.identifier ?: emptyList(), type=this@DeviceMetricSurrogate.type, unit=this@DeviceMetricSurrogate.unit, device=this@DeviceMetricSurrogate.device, operationalStatus=this@DeviceMetricSurrogate.operationalStatus?.let { Enumeration.of< DeviceMetric.DeviceMetricOperationalStatus>(DeviceMetric.DeviceMetricOperationalStatus.fromCode(it), this@DeviceMetricSurrogate.`_operationalStatus`) }, color=Code.of(this@DeviceMetricSurrogate.color, this@DeviceMetricSurrogate.`_color`), category=Enumeration.of<DeviceMetric.DeviceMetricCategory>(DeviceMetric.DeviceMetricCategory.fromCode(this@DeviceMetricSurrogate.category!!), this@DeviceMetricSurrogate.`_category`), measurementFrequency=this@DeviceMetricSurrogate.measurementFrequency, calibration=this@DeviceMetricSurrogate.calibration ?: emptyList(), 
  )

  /**
   * Holds the reverse conversion, so a surrogate can be built from a model without an existing
   * instance.
   */
  public companion object {
  
    // Puts each primitive's value into the plain field and its toElement() into the underscore
    // field, and enums give their code string. model.category is read without a safe call, so the
    // wrapper is expected on every model, though its code may still be null. takeIf turns an empty
    // list into null; for example, a model with zero identifiers yields identifier = null.
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    public fun fromModel(model: DeviceMetric): DeviceMetricSurrogate = DeviceMetricSurrogate(
    id=model.id,
    meta=model.meta,
    implicitRules=model.implicitRules?.value,
    `_implicitRules`=model.implicitRules?.toElement(),
    language=model.language?.value,
    `_language`=model.language?.toElement(),
    text=model.text,
    contained=model.contained.takeIf { !it.isEmpty() },
    extension=model.extension.takeIf { !it.isEmpty() },
    modifierExtension=model.modifierExtension.takeIf { !it.isEmpty() },
    identifier=model.identifier.takeIf { !it.isEmpty() },
    type=model.type,
    unit=model.unit,
    device=model.device,
    operationalStatus=model.operationalStatus?.value?.code,
    `_operationalStatus`=model.operationalStatus?.toElement(),
    color=model.color?.value,
    `_color`=model.color?.toElement(),
    category=model.category.value?.code,
    `_category`=model.category.toElement(),
    measurementFrequency=model.measurementFrequency,
    calibration=model.calibration.takeIf { !it.isEmpty() },
    )
  }
}
