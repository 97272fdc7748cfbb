/*
 * Converts an Encounter.StatusHistory to and from a flat serializable form, splitting the status
 * into a code string plus its element data in _status and mapping empty extension lists to null;
 * toModel reverses fromModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Encounter
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import kotlinx.serialization.Serializable

@Serializable
internal data class EncounterStatusHistorySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var status: String? = null,
  var _status: dev.ohs.fhir.model.r4.Element? = null,
  var period: Period
) {
  /**
   * Null extension lists come back as empty lists; a null status code throws here through the
   * non-null assertion.
   */
  fun toModel(): Encounter.StatusHistory {
    return Encounter.StatusHistory(
      id = this.id,

      extension = this.extension ?: emptyList(),

      modifierExtension = this.modifierExtension ?: emptyList(),

      status = Enumeration.of(
        value = Encounter.EncounterStatus.fromCode(this.status!!),
        element = this._status
      ),

      period = this.period

    )
  }


  companion object {
    /**
     * Empty lists become null, which toModel turns back into empty lists.
     */
    fun fromModel(model: Encounter.StatusHistory): EncounterStatusHistorySurrogate {
      return EncounterStatusHistorySurrogate(
        id = model.id,

        extension = model.extension.ifEmpty { null },

        modifierExtension = model.modifierExtension.ifEmpty { null },

        status = model.status.value?.code,
        _status = model.status.toElement(),

        period = model.period


      )
    }
  }

}
