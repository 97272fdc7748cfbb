/*
 * Converts an Encounter model to and from a flat shape that kotlinx.serialization can encode and
 * decode. Decoding fills an EncounterSurrogate first, and toModel then builds the Encounter from
 * it. Encoding runs the other way: fromModel flattens an Encounter into a surrogate, which the
 * plugin then writes out. Primitive-backed fields are split into a plain string plus an
 * underscore-prefixed Element, and the two conversions join those pairs back together or split
 * them apart. Both directions treat an empty list and a null list as the same thing.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Encounter
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.EncounterClassHistorySerializer
import dev.ohs.fhir.model.r4b.serializers.EncounterDiagnosisSerializer
import dev.ohs.fhir.model.r4b.serializers.EncounterHospitalizationSerializer
import dev.ohs.fhir.model.r4b.serializers.EncounterLocationSerializer
import dev.ohs.fhir.model.r4b.serializers.EncounterParticipantSerializer
import dev.ohs.fhir.model.r4b.serializers.EncounterStatusHistorySerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each field is a var with a null default except `class`, which has no default, so decoding fails
 * unless input has a class entry. The per-field and per-element serializer annotations pick the
 * serializer for nested types; an annotation inside List<...> applies to each element, not to the
 * list. The `class` name needs backticks because class is a Kotlin keyword. Field order follows
 * the Encounter constructor arguments used below.
 */
@Serializable
internal data class EncounterSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var statusHistory:
      List<@Serializable(with = EncounterStatusHistorySerializer::class) Encounter.StatusHistory>? =
      null,
  @Serializable(with = CodingSerializer::class) var `class`: Coding,
  var classHistory:
      List<@Serializable(with = EncounterClassHistorySerializer::class) Encounter.ClassHistory>? =
      null,
  var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var serviceType: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var priority: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var subject: Reference? = null,
  var episodeOfCare: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var participant:
      List<@Serializable(with = EncounterParticipantSerializer::class) Encounter.Participant>? =
      null,
  var appointment: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = PeriodSerializer::class) var period: Period? = null,
  @Serializable(with = DurationSerializer::class) var length: Duration? = null,
  var reasonCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
      null,
  var reasonReference: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var diagnosis:
      List<@Serializable(with = EncounterDiagnosisSerializer::class) Encounter.Diagnosis>? = null,
  var account: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = EncounterHospitalizationSerializer::class)
  var hospitalization: Encounter.Hospitalization? = null,
  var location:
      List<@Serializable(with = EncounterLocationSerializer::class) Encounter.Location>? = null,
  @Serializable(with = ReferenceSerializer::class) var serviceProvider: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var partOf: Reference? = null,
) {

  // The implicitRules, language and status pairs are merged back into one typed value through
  // Uri.of, Code.of and Enumeration.of. Every list field goes through orEmpty, so a list that was
  // absent from input becomes an empty list on the model rather than null. The status!! call
  // throws NullPointerException when the decoded data had no status string, even if _status was
  // present. Encounter.EncounterStatus.fromCode then turns that string into the enum.
  // Single-valued fields pass through unchanged.
  fun toModel(): Encounter =
      Encounter(
          id = id,
          meta = meta,
          implicitRules = Uri.of(implicitRules, _implicitRules),
          language = Code.of(language, _language),
          text = text,
          contained = contained.orEmpty(),
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          identifier = identifier.orEmpty(),
          status =
              Enumeration.of(
                  Encounter.EncounterStatus.fromCode(status!!),
                  _status,
              ),
          statusHistory = statusHistory.orEmpty(),
          `class` = `class`,
          classHistory = classHistory.orEmpty(),
          type = type.orEmpty(),
          serviceType = serviceType,
          priority = priority,
          subject = subject,
          episodeOfCare = episodeOfCare.orEmpty(),
          basedOn = basedOn.orEmpty(),
          participant = participant.orEmpty(),
          appointment = appointment.orEmpty(),
          period = period,
          length = length,
          reasonCode = reasonCode.orEmpty(),
          reasonReference = reasonReference.orEmpty(),
          diagnosis = diagnosis.orEmpty(),
          account = account.orEmpty(),
          hospitalization = hospitalization,
          location = location.orEmpty(),
          serviceProvider = serviceProvider,
          partOf = partOf,
      )

  // The companion object lets callers use EncounterSurrogate.fromModel(encounter) without an
  // existing surrogate.
  companion object {

    // This is the reverse of toModel. Each wrapped primitive is split into its raw value and
    // toElement(), and a null implicitRules or language leaves both halves null. For status,
    // value?.code gives a null string when the enumeration holds no value, while _status still
    // takes the element. Each list passes through takeIf { it.isNotEmpty() }, so an empty list is
    // stored as null. For example, an Encounter with identifier = emptyList() gives identifier =
    // null here, and toModel turns that back into emptyList(), so the round trip keeps the list.
    fun fromModel(model: Encounter): EncounterSurrogate =
        EncounterSurrogate(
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
            status = model.status.value?.code,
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
