/*
 * Converts a vision prescription lens specification between its domain model and a flat,
 * serializable form. Each primitive is held as a pair: a plain value field and an
 * underscore-prefixed Element field beside it. toModel merges each pair into one model value.
 * fromModel splits each model value back into its pair. Empty model lists become null here and
 * turn back into empty lists on the return trip, so an empty list survives the round trip as
 * empty.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.VisionPrescription
import dev.ohs.fhir.model.r4.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.VisionPrescriptionLensSpecificationPrismSerializer
import kotlinx.serialization.Serializable

/**
 * product is the only parameter without a default, so decoding needs it present. eye defaults to
 * null but must be set before toModel is called.
 */
@Serializable
public data class VisionPrescriptionLensSpecificationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var product: CodeableConcept,
  var eye: String? = null,
  var _eye: Element? = null,
  @Serializable(DoubleSerializer::class) var sphere: Double? = null,
  var _sphere: Element? = null,
  @Serializable(DoubleSerializer::class) var cylinder: Double? = null,
  var _cylinder: Element? = null,
  var axis: Int? = null,
  var _axis: Element? = null,
  var prism:
    List<
      @Serializable(VisionPrescriptionLensSpecificationPrismSerializer::class)
      VisionPrescription.LensSpecification.Prism
    >? =
    null,
  @Serializable(DoubleSerializer::class) var add: Double? = null,
  var _add: Element? = null,
  @Serializable(DoubleSerializer::class) var power: Double? = null,
  var _power: Element? = null,
  @Serializable(DoubleSerializer::class) var backCurve: Double? = null,
  var _backCurve: Element? = null,
  @Serializable(DoubleSerializer::class) var diameter: Double? = null,
  var _diameter: Element? = null,
  @Serializable(QuantitySerializer::class) var duration: Quantity? = null,
  var color: String? = null,
  var _color: Element? = null,
  var brand: String? = null,
  var _brand: Element? = null,
  var note: List<@Serializable(AnnotationSerializer::class) Annotation>? = null
) {
  // Every nullable list becomes an empty list through orEmpty. Each value is rebuilt from its
  // plain field and its Element through the type's of factory, such as Decimal, Integer or the
  // model's String. eye is forced with !!, so a null eye throws NullPointerException here. A set
  // eye is looked up through VisionEyes.fromCode before it is wrapped in an Enumeration.
  public fun toModel(): VisionPrescription.LensSpecification =
    VisionPrescription.LensSpecification(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      product = product,
      eye = Enumeration.of(VisionPrescription.VisionEyes.fromCode(eye!!), _eye),
      sphere = Decimal.of(sphere, _sphere),
      cylinder = Decimal.of(cylinder, _cylinder),
      axis = dev.ohs.fhir.model.r4.Integer.of(axis, _axis),
      prism = prism.orEmpty(),
      add = Decimal.of(add, _add),
      power = Decimal.of(power, _power),
      backCurve = Decimal.of(backCurve, _backCurve),
      diameter = Decimal.of(diameter, _diameter),
      duration = duration,
      color = dev.ohs.fhir.model.r4.String.of(color, _color),
      brand = dev.ohs.fhir.model.r4.String.of(brand, _brand),
      note = note.orEmpty()
    )

  // Holds the only path from the model back to the surrogate.
  public companion object {
    public fun fromModel(model: VisionPrescription.LensSpecification):
        VisionPrescriptionLensSpecificationSurrogate =
      VisionPrescriptionLensSpecificationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        product = model.product,
        eye = model.eye.value?.code,
        _eye = model.eye.toElement(),
        sphere = model.sphere?.value?.toString()?.toDouble(),
        _sphere = model.sphere?.toElement(),
        cylinder = model.cylinder?.value?.toString()?.toDouble(),
        _cylinder = model.cylinder?.toElement(),
        axis = model.axis?.value,
        _axis = model.axis?.toElement(),
        prism = model.prism.takeIf { it.isNotEmpty() },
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
        note = model.note.takeIf { it.isNotEmpty() }
      )
  }
}
