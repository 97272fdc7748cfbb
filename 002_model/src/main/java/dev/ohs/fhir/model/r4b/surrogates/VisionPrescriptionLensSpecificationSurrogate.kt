/*
 * Converts a lens specification between its model class and a flat serializable form, in both
 * directions. Each primitive appears as a pair: a raw value field and an underscore-prefixed
 * Element field that carries that primitive's own id and extensions, following the FHIR JSON
 * convention. The file-level UseSerializers makes DoubleSerializer handle every Double property
 * declared here. Decoding yields a surrogate, and toModel then builds the model; encoding goes
 * through fromModel first.
 */
@file:UseSerializers(DoubleSerializer::class)

package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.VisionPrescription
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * Only product lacks a default, so kotlinx.serialization rejects input that has no product; every
 * other field may be absent and defaults to null.
 */
@Serializable
internal data class VisionPrescriptionLensSpecificationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var product: CodeableConcept,
  var eye: String? = null,
  var _eye: Element? = null,
  var sphere: Double? = null,
  var _sphere: Element? = null,
  var cylinder: Double? = null,
  var _cylinder: Element? = null,
  var axis: Int? = null,
  var _axis: Element? = null,
  var prism: List<VisionPrescription.LensSpecification.Prism>? = null,
  var add: Double? = null,
  var _add: Element? = null,
  var power: Double? = null,
  var _power: Element? = null,
  var backCurve: Double? = null,
  var _backCurve: Element? = null,
  var diameter: Double? = null,
  var _diameter: Element? = null,
  var duration: Quantity? = null,
  var color: String? = null,
  var _color: Element? = null,
  var brand: String? = null,
  var _brand: Element? = null,
  var note: List<Annotation>? = null,
) {
  /**
   * Null lists become empty lists, and each value/element pair is merged by the matching
   * primitive's of factory. The eye code is force-unwrapped with !!, so a surrogate whose eye is
   * null throws a NullPointerException here rather than producing a model.
   */
  fun toModel(): VisionPrescription.LensSpecification =
    VisionPrescription.LensSpecification(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      product = product,
      eye = Enumeration.of(VisionPrescription.VisionEyes.fromCode(eye!!), _eye),
      sphere = Decimal.of(sphere, _sphere),
      cylinder = Decimal.of(cylinder, _cylinder),
      axis = dev.ohs.fhir.model.r4b.Integer.of(axis, _axis),
      prism = prism ?: listOf(),
      add = Decimal.of(add, _add),
      power = Decimal.of(power, _power),
      backCurve = Decimal.of(backCurve, _backCurve),
      diameter = Decimal.of(diameter, _diameter),
      duration = duration,
      color = dev.ohs.fhir.model.r4b.String.of(color, _color),
      brand = dev.ohs.fhir.model.r4b.String.of(brand, _brand),
      note = note ?: listOf(),
    )

  companion object {
    // Empty lists are stored as null so they match absent input. Decimal values become Double by
    // parsing their string form, so a value of 1.25 becomes "1.25" and then 1.25. The Element side
    // of each pair is filled independently of the value, so a primitive can carry extensions even
    // when its value is null.
    fun fromModel(model: VisionPrescription.LensSpecification): VisionPrescriptionLensSpecificationSurrogate =
      VisionPrescriptionLensSpecificationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        product = model.product,
        eye = model.eye.value?.code,
        _eye = model.eye.toElement(),
        sphere = model.sphere?.value?.toString()?.toDouble(),
        _sphere = model.sphere?.toElement(),
        cylinder = model.cylinder?.value?.toString()?.toDouble(),
        _cylinder = model.cylinder?.toElement(),
        axis = model.axis?.value,
        _axis = model.axis?.toElement(),
        prism = model.prism.ifEmpty { null },
        add = model.add?.value?.toString()?.toDouble(),
        _add = model.add?.toElement(),
        power = model.power?.value?.toString()?.toDouble(),
        _power = model.power?.toElement(),
        backCurve = model.backCurve?.value?.toString()?.toDouble(),
        _backCurve = model.backCurve?.toElement(),
        diameter = model.diameter?.value?.toString()?.toDouble(),
        _diameter = model.diameter?.toElement(),
        duration = model.duration,
        color = model.color?.value,
        _color = model.color?.toElement(),
        brand = model.brand?.value,
        _brand = model.brand?.toElement(),
        note = model.note.ifEmpty { null },
      )
  }
}
