/*
 * Defines a kotlinx.serialization form of a vision prescription lens specification and converts it
 * to and from the model type. Each primitive is split into a plain value field and an
 * underscore-prefixed Element field that carries that primitive's id and extensions, matching the
 * FHIR JSON layout. When writing, fromModel flattens the model into this shape before encoding.
 * When reading, the decoded surrogate is turned back into the model by toModel. The file-level
 * serializer list makes fields of the listed types, including Double, use the project's own
 * serializers.
 */
@file:UseSerializers(
  AnnotationSerializer::class,
  CodeableConceptSerializer::class,
  DoubleSerializer::class,
  ExtensionSerializer::class,
  QuantitySerializer::class,
  VisionPrescriptionLensSpecificationPrismSerializer::class,
)

package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.VisionPrescription
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.VisionPrescriptionLensSpecificationPrismSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * Every field except product has a null default, so absent JSON keys decode to null. Product has
 * no default, so decoding fails with a missing-field error when the key is absent.
 */
@Serializable
public data class VisionPrescriptionLensSpecificationSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var product: CodeableConcept,
  public var eye: String? = null,
  public var _eye: Element? = null,
  public var sphere: Double? = null,
  public var _sphere: Element? = null,
  public var cylinder: Double? = null,
  public var _cylinder: Element? = null,
  public var axis: Int? = null,
  public var _axis: Element? = null,
  public var prism: List<VisionPrescription.LensSpecification.Prism>? = null,
  public var add: Double? = null,
  public var _add: Element? = null,
  public var power: Double? = null,
  public var _power: Element? = null,
  public var backCurve: Double? = null,
  public var _backCurve: Element? = null,
  public var diameter: Double? = null,
  public var _diameter: Element? = null,
  public var duration: Quantity? = null,
  public var color: String? = null,
  public var _color: Element? = null,
  public var brand: String? = null,
  public var _brand: Element? = null,
  public var note: List<Annotation>? = null
) {
  /**
   * Rebuilds the model by pairing each value with its underscore Element through the of factories.
   * Null lists become empty lists, so an omitted extension, prism or note array yields an empty
   * list rather than null.
   */
  public fun toModel(): VisionPrescription.LensSpecification =
      VisionPrescription.LensSpecification(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          product = product,
          eye = Enumeration.of(this.eye!!.let {
          // The non-null assertion makes the eye code a precondition: a surrogate decoded without
          // eye throws NullPointerException here, even when _eye is present.
          VisionPrescription.VisionEyes.fromCode(it) }, _eye),
          sphere = Decimal.of(sphere, _sphere),
          cylinder = Decimal.of(cylinder, _cylinder),
          axis = dev.ohs.fhir.model.r5.Integer.of(axis, _axis),
          prism = prism.orEmpty(),
          add = Decimal.of(add, _add),
          power = Decimal.of(power, _power),
          backCurve = Decimal.of(backCurve, _backCurve),
          diameter = Decimal.of(diameter, _diameter),
          duration = duration,
          color = dev.ohs.fhir.model.r5.String.of(color, _color),
          brand = dev.ohs.fhir.model.r5.String.of(brand, _brand),
          note = note.orEmpty()
      )

  /**
   * Being internal, this companion lets only code in the same module build surrogates from models.
   */
  internal companion object {
    // Empty lists become null so the encoder can leave them out, and toModel turns them back into
    // empty lists. Decimal values pass through their string form into a Double: a value printing
    // as -2.25 becomes -2.25, while a value with more digits than a Double holds loses the extra
    // precision.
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
