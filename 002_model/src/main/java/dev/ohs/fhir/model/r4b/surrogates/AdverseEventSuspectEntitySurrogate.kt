package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AdverseEvent
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

/**
 * A causal connection between a suspected substance and an adverse event.
 *
 * @property id Unique id for inter-element referencing.
 * @property extension A single extension allows for multiple distinct pieces of data to be
 *     associated with a particular element.
 * @property modifierExtension Extensions that cannot be ignored even if unrecognized.
 * @property instance Refers to the specific entity that caused the adverse event.
 * @property causality Supplemental information about the causality of the suspect entity to the
 *     event.
 */
@Serializable
internal data class AdverseEventSuspectEntitySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var instance: Reference,
  var causality: List<AdverseEvent.SuspectEntity.Causality>? = null
) {

  /**
   * Null lists from decoding become empty lists, so the model never holds null collections. The
   * instance is required and has no default, so decoding fails without it.
   */
  fun toModel(): AdverseEvent.SuspectEntity {
    return AdverseEvent.SuspectEntity(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      instance = instance,
      causality = causality.orEmpty()
    )
  }

  companion object {
    /**
     * Empty lists become null here so that absent elements are omitted from the serialized form
     * rather than written as empty arrays; toModel reverses this with orEmpty, so an empty list
     * and null round-trip to the same model.
     */
    fun fromModel(model: AdverseEvent.SuspectEntity): AdverseEventSuspectEntitySurrogate {
      return AdverseEventSuspectEntitySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        instance = model.instance,
        causality = model.causality.takeIf { it.isNotEmpty() }
      )
    }
  }
}
