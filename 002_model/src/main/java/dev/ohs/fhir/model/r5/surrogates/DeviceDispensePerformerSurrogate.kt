/*
 * Maps a device dispense performer between a serializable surrogate and the
 * DeviceDispense.Performer model, with empty extension lists on the model side and null on the
 * surrogate side.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceDispense
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
data class DeviceDispensePerformerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var function: CodeableConcept? = null,
  var actor: Reference
) {
  /**
   * Null extension lists become empty lists; the other fields pass through unchanged.
   */
  fun toModel(): DeviceDispense.Performer {
    return DeviceDispense.Performer(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      function = function,
      actor = actor
    )
  }

  companion object {
    /**
     * Empty extension lists become null, so a performer with no extensions round-trips as null on
     * the surrogate side and empty on the model side.
     */
    fun fromModel(model: DeviceDispense.Performer): DeviceDispensePerformerSurrogate {
      return DeviceDispensePerformerSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        function = model.function,
        actor = model.actor
      )
    }
  }
}
