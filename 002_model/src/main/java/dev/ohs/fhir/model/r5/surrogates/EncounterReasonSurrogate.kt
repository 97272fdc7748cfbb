/*
 * Converts between a serializable shape of an encounter reason and the Encounter.Reason model,
 * where the surrogate's nullable lists stand in for the model's lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Encounter
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class EncounterReasonSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var use: List<CodeableConcept>? = null,
  var value: List<CodeableReference>? = null
) {
  /**
   * Any null list becomes an empty list, so the model never holds null collections; id passes
   * through as is, null included.
   */
  fun toModel(): Encounter.Reason {
    return Encounter.Reason(
      id = this@EncounterReasonSurrogate.id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      use = use ?: emptyList(),
      value = value ?: emptyList()
    )
  }

  companion object {
    /**
     * Empty lists become null, so an empty list maps to null here and back to empty in toModel.
     */
    fun fromModel(model: Encounter.Reason): EncounterReasonSurrogate {
      return EncounterReasonSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        use = model.use.ifEmpty { null },
        value = model.value.ifEmpty { null }
      )
    }
  }
}
