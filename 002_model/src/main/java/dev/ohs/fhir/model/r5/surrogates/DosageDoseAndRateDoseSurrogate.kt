/*
 * Converts a dose choice between its model type and a flat serializable form with one nullable
 * field per alternative, each encoded by its own serializer. fromModel copies each accessor's
 * value into its field, and toModel passes both fields back to from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Dosage
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DosageDoseAndRateDoseSurrogate(
  @Serializable(with = RangeSerializer::class) public var doseRange: Range? = null,
  @Serializable(with = QuantitySerializer::class) public var doseQuantity: Quantity? = null,
) {
  /**
   * The !! throws NullPointerException whenever from returns null for this pair of fields.
   */
  public fun toModel(): Dosage.DoseAndRate.Dose =
    Dosage.DoseAndRate.Dose.from(doseRange, doseQuantity)!!

  public companion object {
    public fun fromModel(model: Dosage.DoseAndRate.Dose): DosageDoseAndRateDoseSurrogate =
      DosageDoseAndRateDoseSurrogate(
        doseRange = model.asRange()?.value,
        doseQuantity = model.asQuantity()?.value,
      )
  }
}
