package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.VisionPrescription
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Flat serializable form of the prism, laid out as FHIR JSON: each primitive's value sits in its
 * own field and that value's id and extensions sit in the underscore-prefixed sibling, as amount
 * with _amount.
 */
@Serializable
data class VisionPrescriptionLensSpecificationPrismSurrogate(
  /**
   * Unique id for the element within a resource (for internal references). This may be any string
   * value that does not contain spaces.
   */
  var id: String? = null,
  /**
   * May be used to represent additional information that is not part of the basic definition of
   * the element. To make the use of extensions safe and manageable, there is a strict set of
   * governance applied to the definition and use of extensions. Though any implementer can define
   * an extension, there is a set of requirements that SHALL be met as part of the definition of the
   * extension.
   */
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /**
   * May be used to represent additional information that is not part of the basic definition of
   * the element and that modifies the understanding of the element that contains it and/or the
   * understanding of the containing element's descendants. Usually modifier elements provide
   * negation or qualification. To make the use of extensions safe and manageable, there is a strict
   * set of governance applied to the definition and use of extensions. Though any implementer is
   * allowed to define an extension, there is a set of requirements that SHALL be met as part of the
   * definition of the extension. Applications processing a resource are required to check for
   * modifier extensions.  Modifier extensions SHALL NOT change the meaning of any elements on
   * Resource or DomainResource (including cannot change the meaning of modifierExtension itself).
   */
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = DoubleSerializer::class) var amount: Double? = null,
  var _amount: dev.ohs.fhir.model.r4.Element? = null,
  var base: String? = null,
  var _base: dev.ohs.fhir.model.r4.Element? = null,
) {
  /**
   * Amount and base are required here: the !! calls throw when Decimal.of returns null or when
   * base is null, even if _base is present. Missing extension lists become empty lists.
   */
  fun toModel() =
    VisionPrescription.LensSpecification.Prism(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      amount = Decimal.of(value = amount, element = _amount)!!,
      base =
        Enumeration.of(value = VisionPrescription.VisionBase.fromCode(base!!), element = _base),
    )

  companion object {
    // Empty extension lists are stored as null, the reverse of toModel. The amount value is passed
    // through its string form into a Double.
    fun fromModel(model: VisionPrescription.LensSpecification.Prism) =
      VisionPrescriptionLensSpecificationPrismSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        amount = model.amount.value?.toString()?.toDouble(),
        _amount = model.amount.toElement(),
        base = model.base.value?.code,
        _base = model.base.toElement(),
      )
  }
}
