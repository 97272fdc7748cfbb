/*
 * Converts an Encounter.ClassHistory to and from a kotlinx-serializable form whose extension lists
 * are nullable. fromModel maps empty lists to null and toModel maps null back to empty lists, so a
 * round trip keeps the model's values.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Encounter
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import kotlinx.serialization.Serializable

@Serializable
internal data class EncounterClassHistorySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var `class`: Coding,
  var period: Period
) {
  /**
   * Missing extension lists become empty lists; id, class and period are copied unchanged.
   */
  fun toModel(): Encounter.ClassHistory {
    return Encounter.ClassHistory(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      `class` = `class`,
      period = period
    )
  }

  companion object {
    /**
     * Empty extension lists become null rather than empty.
     */
    fun fromModel(model: Encounter.ClassHistory): EncounterClassHistorySurrogate {
      return EncounterClassHistorySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        `class` = model.`class`,
        period = model.period
      )
    }
  }
}
