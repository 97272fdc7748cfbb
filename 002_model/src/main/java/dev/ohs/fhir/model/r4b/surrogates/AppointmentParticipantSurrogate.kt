/*
 * Converts an appointment participant between the domain model and a flat serializable form, where
 * each coded field becomes a code string plus an underscore-prefixed Element holding its id and
 * extensions. fromModel turns empty lists into null for encoding, and toModel turns null lists
 * back into empty ones.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Appointment
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class AppointmentParticipantSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: List<CodeableConcept>? = null,
  var actor: Reference? = null,
  var required: String? = null,
  var _required: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  var period: Period? = null,
) {
  internal companion object {
    /**
     * required is optional, so its code and element both stay null when absent, while status is
     * always read.
     */
    fun fromModel(model: Appointment.Participant): AppointmentParticipantSurrogate = AppointmentParticipantSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type.ifEmpty { null },
      actor = model.actor,
      required = model.required?.value?.code,
      _required = model.required?.toElement(),
      status = model.status.value?.code,
      _status = model.status.toElement(),
      period = model.period,
    )
  }

  /**
   * status must be non-null here, or the !! throws a NullPointerException.
   */
  fun toModel(): Appointment.Participant = Appointment.Participant(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    type = type ?: emptyList(),
    actor = actor,
    required = required?.let {
      // The code is resolved through fromCode, and _required adds its id and extensions; without a
      // code, required stays null even if _required was decoded.
      Enumeration.of(Appointment.ParticipantRequired.fromCode(it), _required)
    },
    status = Enumeration.of(Appointment.ParticipationStatus.fromCode(status!!), _status),
    period = period,
  )
}
