/*
 * Converts a care team participant between the domain model and a flat form that
 * kotlinx.serialization can encode, with nested types handled by their own serializers. toModel
 * turns missing lists into empty ones. fromModel turns empty lists into null. So in a round trip,
 * a null list and an empty list come back as the same model value.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CareTeam
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CareTeamParticipantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var role: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = ReferenceSerializer::class) var member: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var onBehalfOf: Reference? = null,
  @Serializable(with = PeriodSerializer::class) var period: Period? = null,
) {
  /**
   * The three list fields come out non-null even when the decoded input had none. Every other
   * field passes through unchanged.
   */
  fun toModel(): CareTeam.Participant {
    return CareTeam.Participant(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      role = role ?: emptyList(),
      member = member,
      onBehalfOf = onBehalfOf,
      period = period,
    )
  }

  companion object {
    fun fromModel(model: CareTeam.Participant): CareTeamParticipantSurrogate {
      val id = model.id
      // An empty list is stored as null, which equals the field's default. For example, a
      // participant with zero extensions gets extension = null.
      val extension = if (model.extension.isEmpty()) null else model.extension
      val modifierExtension = if (model.modifierExtension.isEmpty()) null else model.modifierExtension
      val role = if (model.role.isEmpty()) null else model.role
      val member = model.member
      val onBehalfOf = model.onBehalfOf
      val period = model.period

      return CareTeamParticipantSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        role = role,
        member = member,
        onBehalfOf = onBehalfOf,
        period = period,
      )
    }
  }
}
