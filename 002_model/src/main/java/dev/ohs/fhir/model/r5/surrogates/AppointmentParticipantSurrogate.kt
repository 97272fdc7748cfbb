/*
 * Converts an appointment participant between its domain model and a flat serializable form that
 * follows the JSON layout, where a primitive's value and its element metadata sit in separate
 * fields (required with _required, status with _status). toModel merges each pair and turns absent
 * lists into empty ones, while fromModel splits the pairs again and turns empty lists back into
 * null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Appointment
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input deserialize without error.
 */
@Serializable
internal data class AppointmentParticipantSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    @Serializable(with = PeriodSerializer::class)
    var period: Period? = null,
    @Serializable(with = ReferenceSerializer::class)
    var actor: Reference? = null,
    var required: Boolean? = null,
    var _required: Element? = null,
    var status: String? = null,
    var _status: Element? = null
) {
  fun toModel(): Appointment.Participant {
    // A status code must be present: it is dereferenced with !!, so a null status throws before
    // fromCode runs.
    return Appointment.Participant(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        type = type.orEmpty(),
        period = period,
        actor = actor,
        required = dev.ohs.fhir.model.r5.Boolean.of(required, _required),
        status = Enumeration.of(Appointment.ParticipationStatus.fromCode(status!!), _status)
    )
  }

  companion object {
    /**
     * Empty lists map to null, which toModel reads back as empty, so a round trip keeps them
     * empty; required stays null when the model has none.
     */
    fun fromModel(model: Appointment.Participant): AppointmentParticipantSurrogate =
        AppointmentParticipantSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            type = model.type.takeIf { it.isNotEmpty() },
            period = model.period,
            actor = model.actor,
            required = model.required?.value,
            _required = model.required?.toElement(),
            status = model.status.value?.code,
            _status = model.status.toElement()
        )
  }
}
