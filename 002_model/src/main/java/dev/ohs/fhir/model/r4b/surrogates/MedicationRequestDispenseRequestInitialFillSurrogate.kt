/*
 * Holds the initial fill of a medication request's dispense request in a kotlinx-serializable
 * shape, with Extension, Quantity and Duration encoded by their own serializers. fromModel copies
 * the model in and toModel copies it back; the only change either way is that empty extension
 * lists are held here as null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
data class MedicationRequestDispenseRequestInitialFillSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = QuantitySerializer::class) var quantity: Quantity? = null,
  @Serializable(with = DurationSerializer::class) var duration: Duration? = null,
) {

  companion object {
    /**
     * Empty lists become null, so a model with no extensions yields extension = null rather than
     * an empty list.
     */
    fun fromModel(model: MedicationRequest.DispenseRequest.InitialFill): MedicationRequestDispenseRequestInitialFillSurrogate {
      return MedicationRequestDispenseRequestInitialFillSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        quantity = model.quantity,
        duration = model.duration,
      )
    }
  }

  /**
   * Null lists become empty lists, so a model with empty lists comes back with empty lists after a
   * round trip; id, quantity and duration pass through unchanged.
   */
  fun toModel(): MedicationRequest.DispenseRequest.InitialFill {
    return MedicationRequest.DispenseRequest.InitialFill(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      quantity = quantity,
      duration = duration,
    )
  }
}
