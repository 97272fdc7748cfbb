/*
 * Converts a MedicationRequest dispense request between its model class and a flat serializable
 * form that kotlinx.serialization can encode. fromModel fills the form from a model and toModel
 * rebuilds the model from it. numberOfRepeatsAllowed is the one field that changes shape: the form
 * stores its raw Int and its Element part as separate fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationRequest.DispenseRequest
import dev.ohs.fhir.model.r4b.MedicationRequest.DispenseRequest.InitialFill
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.UnsignedInt
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so any property missing from the input decodes as
 * null.
 */
@Serializable
data class MedicationRequestDispenseRequestSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var initialFill: InitialFill? = null,
  var dispenseInterval: Duration? = null,
  var validityPeriod: Period? = null,
  var numberOfRepeatsAllowed: Int? = null,
  var _numberOfRepeatsAllowed: Element? = null,
  var quantity: Quantity? = null,
  var expectedSupplyDuration: Duration? = null,
  var performer: Reference? = null,
) {
  /**
   * Null extension lists become empty lists, so the model always receives non-null lists.
   */
  fun toModel(): DispenseRequest {
    return DispenseRequest(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      initialFill = initialFill,
      dispenseInterval = dispenseInterval,
      validityPeriod = validityPeriod,
      numberOfRepeatsAllowed = UnsignedInt.of(numberOfRepeatsAllowed, _numberOfRepeatsAllowed),
      quantity = quantity,
      expectedSupplyDuration = expectedSupplyDuration,
      performer = performer,
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null. An empty list therefore comes back from toModel as
     * an empty list, not as null.
     */
    fun fromModel(model: DispenseRequest): MedicationRequestDispenseRequestSurrogate {
      return MedicationRequestDispenseRequestSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        initialFill = model.initialFill,
        dispenseInterval = model.dispenseInterval,
        validityPeriod = model.validityPeriod,
        numberOfRepeatsAllowed = model.numberOfRepeatsAllowed?.value,
        _numberOfRepeatsAllowed = model.numberOfRepeatsAllowed?.toElement(),
        quantity = model.quantity,
        expectedSupplyDuration = model.expectedSupplyDuration,
        performer = model.performer,
      )
    }
  }
}
