/*
 * Holds a medication request's initial-fill dispense details in serializable form and converts
 * them to and from the model class. Only the two extension lists change shape; id, quantity and
 * duration pass through unchanged.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationRequest
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Quantity and duration use their own serializers instead of the defaults for those types.
 */
@Serializable
data class MedicationRequestDispenseRequestInitialFillSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = QuantitySerializer::class) var quantity: Quantity? = null,
  @Serializable(with = DurationSerializer::class) var duration: Duration? = null
) {

  /**
   * A null extension list becomes an empty list, so the built model gets a list for both extension
   * fields.
   */
  fun toModel(): MedicationRequest.DispenseRequest.InitialFill {
    return MedicationRequest.DispenseRequest.InitialFill(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      quantity = quantity,
      duration = duration
    )
  }

  companion object {
    fun fromModel(
      model: MedicationRequest.DispenseRequest.InitialFill
    ): MedicationRequestDispenseRequestInitialFillSurrogate {
      // Empty extension lists become null, so an empty list in a surrogate comes back as null
      // after a round trip.
      return MedicationRequestDispenseRequestInitialFillSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        quantity = model.quantity,
        duration = model.duration
      )
    }
  }
}
