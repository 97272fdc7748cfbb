/*
 * Converts a MedicationRequest.DispenseRequest to and from a flat serializable form for
 * kotlinx.serialization. fromModel builds the surrogate from the model, and toModel rebuilds the
 * model after decoding. Each nested value goes through its own named serializer. The one primitive
 * with extensions, numberOfRepeatsAllowed, is split into a raw Int and an underscore-prefixed
 * Element, as FHIR JSON does for primitives.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationRequest
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MedicationRequestDispenseRequestInitialFillSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so an absent JSON key decodes to null instead of
 * failing.
 */
@Serializable
data class MedicationRequestDispenseRequestSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(MedicationRequestDispenseRequestInitialFillSerializer::class)
  var initialFill: MedicationRequest.DispenseRequest.InitialFill? = null,
  @Serializable(DurationSerializer::class) var dispenseInterval: Duration? = null,
  @Serializable(PeriodSerializer::class) var validityPeriod: Period? = null,
  var numberOfRepeatsAllowed: Int? = null,
  var _numberOfRepeatsAllowed: Element? = null,
  @Serializable(QuantitySerializer::class) var quantity: Quantity? = null,
  @Serializable(DurationSerializer::class) var expectedSupplyDuration: Duration? = null,
  @Serializable(ReferenceSerializer::class) var performer: Reference? = null
) {
  /**
   * Lists that were null after decoding become empty lists. numberOfRepeatsAllowed is rebuilt from
   * both the raw Int and its _numberOfRepeatsAllowed Element through UnsignedInt.of, so extensions
   * attached to the number carry back into the model.
   */
  fun toModel(): MedicationRequest.DispenseRequest = MedicationRequest.DispenseRequest(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      initialFill = initialFill,
      dispenseInterval = dispenseInterval,
      validityPeriod = validityPeriod,
      numberOfRepeatsAllowed = UnsignedInt.of(numberOfRepeatsAllowed, _numberOfRepeatsAllowed),
      quantity = quantity,
      expectedSupplyDuration = expectedSupplyDuration,
      performer = performer,
  )

  companion object {
    // Empty lists become null, and toModel turns them back into empty lists. A null
    // numberOfRepeatsAllowed leaves both its value and its _ element null; otherwise its value and
    // element are stored apart.
    fun fromModel(model: MedicationRequest.DispenseRequest): MedicationRequestDispenseRequestSurrogate =
        MedicationRequestDispenseRequestSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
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
