/*
 * Carries a vision prescription prism between a serializable flat form and the
 * LensSpecification.Prism model, keeping each primitive's value apart from its Element in paired
 * fields such as amount and _amount. toModel and fromModel convert in opposite directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.VisionPrescription.LensSpecification
import dev.ohs.fhir.model.r4b.VisionPrescription.VisionBase
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class VisionPrescriptionLensSpecificationPrismSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = DoubleSerializer::class) var amount: Double? = null,
  var _amount: Element? = null,
  var base: String? = null,
  var _base: Element? = null,
) {
  /**
   * Throws NullPointerException when base is null or when Decimal.of returns null for the amount;
   * absent extension lists become empty lists.
   */
  fun toModel(): LensSpecification.Prism =
    LensSpecification.Prism(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      amount = Decimal.of(amount, _amount)!!,
      base = Enumeration.of(VisionBase.fromCode(base!!), _base),
    )

  companion object {
    // Empty extension lists are stored as null, which toModel reads back as empty, and the amount
    // reaches Double through its string form.
    fun fromModel(model: LensSpecification.Prism) =
      VisionPrescriptionLensSpecificationPrismSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        amount = model.amount.value?.toString()?.toDouble(),
        _amount = model.amount.toElement(),
        base = model.base.value?.code,
        _base = model.base.toElement(),
      )
  }
}
