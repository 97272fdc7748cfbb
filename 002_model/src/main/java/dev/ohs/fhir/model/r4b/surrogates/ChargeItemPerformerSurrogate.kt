/*
 * Converts ChargeItem.Performer to and from a serializable form whose extension lists may be null;
 * fromModel maps empty lists to null and toModel maps null back to empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ChargeItem
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class ChargeItemPerformerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var function: CodeableConcept? = null,
  var actor: Reference,
) {
  /**
   * Missing lists become empty lists; actor has no default, so decoding fails when it is absent.
   */
  fun toModel(): ChargeItem.Performer {
    return ChargeItem.Performer(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      function = function,
      actor = actor,
    )
  }

  companion object {
    /**
     * takeIf turns an empty list into null, so the surrogate never holds an empty extension list.
     */
    fun fromModel(model: ChargeItem.Performer): ChargeItemPerformerSurrogate {
      return ChargeItemPerformerSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        function = model.function,
        actor = model.actor,
      )
    }
  }
}
