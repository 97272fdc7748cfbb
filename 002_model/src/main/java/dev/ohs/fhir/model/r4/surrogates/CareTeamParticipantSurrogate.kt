/*
 * Converts a CareTeam participant between the model class and a serializable form whose fields are
 * all nullable. Decoded data passes through toModel, and fromModel builds the form used for
 * encoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CareTeam
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

// serialization implementation
@Serializable
internal data class CareTeamParticipantSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var role: List<CodeableConcept>? = null,
  var member: Reference? = null,
  var onBehalfOf: Reference? = null,
  var period: Period? = null,
) {
  /**
   * Any null list becomes an empty list, so model code never sees null lists; id, member,
   * onBehalfOf and period are copied unchanged.
   */
  fun toModel() =
    CareTeam.Participant(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      role = role ?: listOf(),
      member = member,
      onBehalfOf = onBehalfOf,
      period = period,
    )

  companion object {
    // Empty lists become null, so null and empty lists both come back from toModel as empty lists.
    fun fromModel(model: CareTeam.Participant): CareTeamParticipantSurrogate =
      CareTeamParticipantSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        role = model.role.ifEmpty { null },
        member = model.member,
        onBehalfOf = model.onBehalfOf,
        period = model.period,
      )
  }
}
