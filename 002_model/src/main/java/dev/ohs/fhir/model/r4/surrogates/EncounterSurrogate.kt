/*
 * Moves FHIR R4 Encounter data between the Encounter model and a flat serializable form whose
 * fields follow the JSON layout, where each primitive value sits next to an underscore-named
 * Element holding its extra data. Decoding fills an EncounterSurrogate, and toModel then rebuilds
 * the Encounter from it. Encoding goes the other way, through fromModel. List fields are nullable
 * here but non-null in the model, so absent lists become empty lists on the way in and empty lists
 * become null on the way out. The model side needs class and status: class has no default, and
 * toModel forces status to be non-null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Encounter
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except `class` defaults to null, so a missing key decodes as null. `class` has no
 * default, so kotlinx.serialization rejects input that lacks it. The backticks escape the Kotlin
 * keyword, and SerialName keeps the encoded key as plain class.
 */
@Serializable
public data class EncounterSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var statusHistory: List<Encounter.StatusHistory>? = null,
  @SerialName(value = "class")
  var `class`: Coding,
  var classHistory: List<Encounter.ClassHistory>? = null,
  var type: List<CodeableConcept>? = null,
  var serviceType: CodeableConcept? = null,
  var priority: CodeableConcept? = null,
  var subject: Reference? = null,
  var episodeOfCare: List<Reference>? = null,
  var basedOn: List<Reference>? = null,
  var participant: List<Encounter.Participant>? = null,
  var appointment: List<Reference>? = null,
  var period: Period? = null,
  var length: Duration? = null,
  var reasonCode: List<CodeableConcept>? = null,
  var reasonReference: List<Reference>? = null,
  var diagnosis: List<Encounter.Diagnosis>? = null,
  var account: List<Reference>? = null,
  var hospitalization: Encounter.Hospitalization? = null,
  var location: List<Encounter.Location>? = null,
  var serviceProvider: Reference? = null,
  var partOf: Reference? = null,
) {
  /**
   * The matching primitive type's of function merges each value with its underscore companion, and
   * each null list becomes emptyList(). For example, a surrogate decoded from input without an
   * identifier key yields an Encounter whose identifier is an empty list. The `!!` on status
   * throws NullPointerException when status is null, which happens before the Encounter
   * constructor runs.
   */
  public fun toModel(): Encounter = Encounter(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: emptyList(),
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    identifier = identifier ?: emptyList(),
    status = Enumeration.of(Encounter.EncounterStatus.fromCode(status!!), _status),
    statusHistory = statusHistory ?: emptyList(),
    `class` = `class`,
    classHistory = classHistory ?: emptyList(),
    type = type ?: emptyList(),
    serviceType = serviceType,
    priority = priority,
    subject = subject,
    episodeOfCare = episodeOfCare ?: emptyList(),
    basedOn = basedOn ?: emptyList(),
    participant = participant ?: emptyList(),
    appointment = appointment ?: emptyList(),
    period = period,
    length = length,
    reasonCode = reasonCode ?: emptyList(),
    reasonReference = reasonReference ?: emptyList(),
    diagnosis = diagnosis ?: emptyList(),
    account = account ?: emptyList(),
    hospitalization = hospitalization,
    location = location ?: emptyList(),
    serviceProvider = serviceProvider,
    partOf = partOf,
  )

  public companion object {
    // Splits each primitive wrapper into its value and its toElement() result, and passes every
    // other field through unchanged. Each list goes through takeIf, so an Encounter whose
    // contained list is empty gives contained = null.
    public fun fromModel(model: Encounter): EncounterSurrogate {
      // Status is read once here. When the enumeration holds no value, the safe call leaves status
      // null, while _status is still filled from model.status.toElement().
      val statusValue = model.status.value
      // Empty lists are stored as null so they are left out when encoded.
      return EncounterSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf { it.isNotEmpty() },
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        status = statusValue?.code,
        _status = model.status.toElement(),
        statusHistory = model.statusHistory.takeIf { it.isNotEmpty() },
        `class` = model.`class`,
        classHistory = model.classHistory.takeIf { it.isNotEmpty() },
        type = model.type.takeIf { it.isNotEmpty() },
        serviceType = model.serviceType,
        priority = model.priority,
        subject = model.subject,
        episodeOfCare = model.episodeOfCare.takeIf { it.isNotEmpty() },
        basedOn = model.basedOn.takeIf { it.isNotEmpty() },
        participant = model.participant.takeIf { it.isNotEmpty() },
        appointment = model.appointment.takeIf { it.isNotEmpty() },
        period = model.period,
        length = model.length,
        reasonCode = model.reasonCode.takeIf { it.isNotEmpty() },
        reasonReference = model.reasonReference.takeIf { it.isNotEmpty() },
        diagnosis = model.diagnosis.takeIf { it.isNotEmpty() },
        account = model.account.takeIf { it.isNotEmpty() },
        hospitalization = model.hospitalization,
        location = model.location.takeIf { it.isNotEmpty() },
        serviceProvider = model.serviceProvider,
        partOf = model.partOf,
      )
    }
  }
}
