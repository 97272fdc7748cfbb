/*
 * Converts a Dose between its model form and a serializable shape with one nullable field per
 * alternative, range or quantity, each written by its own serializer; toModel rebuilds the model
 * through Dose.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Dosage
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DosageDoseAndRateDoseSurrogate(
  @Serializable(with = RangeSerializer::class) var doseRange: Range? = null,
  @Serializable(with = QuantitySerializer::class) var doseQuantity: Quantity? = null,
) {
  /**
   * The !! throws NullPointerException whenever Dose.from returns null for the decoded pair.
   */
  fun toModel() = Dosage.DoseAndRate.Dose.from(doseRange, doseQuantity)!!

  companion object {
    fun fromModel(model: Dosage.DoseAndRate.Dose) =
      DosageDoseAndRateDoseSurrogate(
        model.asRange()?.value,
        model.asQuantity()?.value,
      )
  }
}
