/*
 * Converts an Appointment participant between the model class and a flat serializable surrogate.
 * In the surrogate, each coded field is split into a string code plus an underscore-prefixed
 * Element. toModel and fromModel map between the two forms, turning between null lists and empty
 * lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Appointment
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

/**
 * The required and status fields hold only the code text; _required and _status hold the Element
 * data that goes with that code.
 */
@Serializable
data class AppointmentParticipantSurrogate(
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
  /**
   * Null lists become empty lists. Required is built only when its code is present, so a lone
   * _required is dropped. A null status code throws through the non-null assertion.
   */
  fun toModel(): Appointment.Participant =
    Appointment.Participant(
      id = this@AppointmentParticipantSurrogate.id,
      extension = this@AppointmentParticipantSurrogate.extension ?: listOf(),
      modifierExtension = this@AppointmentParticipantSurrogate.modifierExtension ?: listOf(),
      type = this@AppointmentParticipantSurrogate.type ?: listOf(),
      actor = this@AppointmentParticipantSurrogate.actor,
      required =
        this@AppointmentParticipantSurrogate.required?.let {
          Enumeration.of(Appointment.ParticipantRequired.fromCode(it), _required)
        },
      status =
        Enumeration.of(
          Appointment.ParticipationStatus.fromCode(this@AppointmentParticipantSurrogate.status!!),
          _status,
        ),
      period = this@AppointmentParticipantSurrogate.period,
    )

  companion object {
    // Empty lists become null, and toModel turns them back into empty lists, so an empty extension
    // survives a round trip as empty.
    fun fromModel(model: Appointment.Participant): AppointmentParticipantSurrogate =
      AppointmentParticipantSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type.takeIf { it.isNotEmpty() },
        actor = model.actor,
        required = model.required?.value?.code,
        _required = model.required?.toElement(),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        period = model.period,
      )
  }
}
