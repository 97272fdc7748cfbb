/*
 * Maps a ChargeItem.Performer to and from a kotlinx-serializable class, turning empty extension
 * lists into null on the way out and null lists back into empty ones on the way in.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ChargeItem
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Only actor has no default, so decoding input that lacks it fails.
 */
@Serializable
internal data class ChargeItemPerformerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var function: CodeableConcept? = null,
  var actor: Reference,
) {
  /**
   * Null lists become empty lists, so the model never holds null extension lists.
   */
  fun toModel(): ChargeItem.Performer =
    ChargeItem.Performer(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      function = function,
      actor = actor,
    )

  companion object {
    // Empty lists become null, so an empty list and a missing list produce the same model after a
    // round trip.
    fun fromModel(model: ChargeItem.Performer): ChargeItemPerformerSurrogate =
      with(model) {
        ChargeItemPerformerSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          function = function,
          actor = actor,
        )
      }
  }
}
