/*
 * Converts AdverseEvent model objects to and from a flat serializable form in which each primitive
 * field is split into a raw value and an underscore-prefixed Element that carries its extra
 * metadata. toModel pairs each raw value with its Element to rebuild the typed wrappers (Uri,
 * Code, Enumeration, DateTime and the model Boolean), turns missing lists into empty ones and
 * parses the status and actuality codes. fromModel does the reverse: it reads value and toElement
 * from each wrapper and turns empty lists into null. The two directions mirror each other field by
 * field, so a field added to one side must be added to the other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.AdverseEvent.ContributingFactor
import dev.ohs.fhir.model.r5.AdverseEvent.MitigatingAction
import dev.ohs.fhir.model.r5.AdverseEvent.Occurrence
import dev.ohs.fhir.model.r5.AdverseEvent.Participant
import dev.ohs.fhir.model.r5.AdverseEvent.PreventiveAction
import dev.ohs.fhir.model.r5.AdverseEvent.SupportingInfo
import dev.ohs.fhir.model.r5.AdverseEvent.SuspectEntity
import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * subject is the only constructor parameter with no default, so kotlinx.serialization rejects
 * input that lacks it. status and actuality are nullable here even though toModel cannot work
 * without them.
 */
@Serializable
data class AdverseEventSurrogate(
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
    var actuality: String? = null,
    var _actuality: Element? = null,
    var category: List<CodeableConcept>? = null,
    var code: CodeableConcept? = null,
    var subject: Reference,
    var encounter: Reference? = null,
    var occurrence: Occurrence? = null,
    var detected: String? = null,
    var _detected: Element? = null,
    var recordedDate: String? = null,
    var _recordedDate: Element? = null,
    var resultingEffect: List<Reference>? = null,
    var location: Reference? = null,
    var seriousness: CodeableConcept? = null,
    var outcome: List<CodeableConcept>? = null,
    var recorder: Reference? = null,
    var participant: List<Participant>? = null,
    var study: List<Reference>? = null,
    var expectedInResearchStudy: Boolean? = null,
    var _expectedInResearchStudy: Element? = null,
    var suspectEntity: List<SuspectEntity>? = null,
    var contributingFactor: List<ContributingFactor>? = null,
    var preventiveAction: List<PreventiveAction>? = null,
    var mitigatingAction: List<MitigatingAction>? = null,
    var supportingInfo: List<SupportingInfo>? = null,
    var note: List<Annotation>? = null,
) {
  // Structural fields such as meta, text, subject and occurrence are passed through as they are.
  // Only primitives and lists are transformed. status and actuality are forced with !!, so a
  // surrogate missing either one throws NullPointerException here instead of producing a model.
  fun toModel(): AdverseEvent {
    // Each list field uses ?: listOf(), so the model never sees null lists. For example, a
    // surrogate with identifier = null yields a model whose identifier is an empty list.
    return AdverseEvent(
        id = id,
        meta = meta,
        implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
        language = Code.of(value = language, element = _language),
        text = text,
        contained = contained ?: listOf(),
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        identifier = identifier ?: listOf(),
        status =
            AdverseEvent.AdverseEventStatus.fromCode(status!!).let { value ->
              Enumeration.of(value = value, element = _status)
            },
        actuality =
            AdverseEvent.AdverseEventActuality.fromCode(actuality!!).let { value ->
              Enumeration.of(value = value, element = _actuality)
            },
        category = category ?: listOf(),
        code = code,
        subject = subject,
        encounter = encounter,
        occurrence = occurrence,
        detected =
            FhirDateTime.fromString(detected).let { value ->
              DateTime.of(value = value, element = _detected)
            },
        recordedDate =
            FhirDateTime.fromString(recordedDate).let { value ->
              DateTime.of(value = value, element = _recordedDate)
            },
        resultingEffect = resultingEffect ?: listOf(),
        location = location,
        seriousness = seriousness,
        outcome = outcome ?: listOf(),
        recorder = recorder,
        participant = participant ?: listOf(),
        study = study ?: listOf(),
        expectedInResearchStudy =
            expectedInResearchStudy.let { value ->
              dev.ohs.fhir.model.r5.Boolean.of(value = value, element = _expectedInResearchStudy)
            },
        suspectEntity = suspectEntity ?: listOf(),
        contributingFactor = contributingFactor ?: listOf(),
        preventiveAction = preventiveAction ?: listOf(),
        mitigatingAction = mitigatingAction ?: listOf(),
        supportingInfo = supportingInfo ?: listOf(),
        note = note ?: listOf(),
    )
  }

  companion object {
    /**
     * Builds a surrogate from a model so it can be serialized. Each list is passed through by
     * takeIf, which returns the same list when it has elements and null when it is empty. A model
     * with note = emptyList() therefore gets note = null, and toModel turns that back into an
     * empty list.
     */
    fun fromModel(model: AdverseEvent): AdverseEventSurrogate {
      // Each primitive wrapper is read once into a local, so its value and its Element are taken
      // from the same object. The locals for status and actuality are used without ?. because the
      // model holds them as non-null wrappers. Their inner value can still be null, so the code is
      // read with ?.code.
      val implicitRules = model.implicitRules
      val language = model.language
      val status = model.status
      val actuality = model.actuality
      val detected = model.detected
      val recordedDate = model.recordedDate
      val expectedInResearchStudy = model.expectedInResearchStudy

      // detected and recordedDate are written with toString, and toModel parses them back with
      // FhirDateTime.fromString. Keeping those two calls consistent keeps date-time values intact
      // across a round trip.
      return AdverseEventSurrogate(
          id = model.id,
          meta = model.meta,
          implicitRules = implicitRules?.value,
          _implicitRules = implicitRules?.toElement(),
          language = language?.value,
          _language = language?.toElement(),
          text = model.text,
          contained = model.contained.takeIf { it.isNotEmpty() },
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          identifier = model.identifier.takeIf { it.isNotEmpty() },
          status = status.value?.code,
          _status = status.toElement(),
          actuality = actuality.value?.code,
          _actuality = actuality.toElement(),
          category = model.category.takeIf { it.isNotEmpty() },
          code = model.code,
          subject = model.subject,
          encounter = model.encounter,
          occurrence = model.occurrence,
          detected = detected?.value?.toString(),
          _detected = detected?.toElement(),
          recordedDate = recordedDate?.value?.toString(),
          _recordedDate = recordedDate?.toElement(),
          resultingEffect = model.resultingEffect.takeIf { it.isNotEmpty() },
          location = model.location,
          seriousness = model.seriousness,
          outcome = model.outcome.takeIf { it.isNotEmpty() },
          recorder = model.recorder,
          participant = model.participant.takeIf { it.isNotEmpty() },
          study = model.study.takeIf { it.isNotEmpty() },
          expectedInResearchStudy = expectedInResearchStudy?.value,
          _expectedInResearchStudy = expectedInResearchStudy?.toElement(),
          suspectEntity = model.suspectEntity.takeIf { it.isNotEmpty() },
          contributingFactor = model.contributingFactor.takeIf { it.isNotEmpty() },
          preventiveAction = model.preventiveAction.takeIf { it.isNotEmpty() },
          mitigatingAction = model.mitigatingAction.takeIf { it.isNotEmpty() },
          supportingInfo = model.supportingInfo.takeIf { it.isNotEmpty() },
          note = model.note.takeIf { it.isNotEmpty() },
      )
    }
  }
}
