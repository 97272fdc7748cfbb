/*
 * Converts an AuditEvent to and from a flat serializable form in which each primitive is split
 * into a raw value field and an underscore-prefixed Element sibling holding its extra data.
 * toModel rebuilds the typed primitives from each value and sibling pair, and turns null lists
 * into empty ones. fromModel splits the primitives back apart and turns empty lists into null, so
 * an empty list and an absent list become the same thing after a round trip.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AuditEvent
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * type and source have no default values, so decoding input that lacks either of them fails before
 * toModel can run.
 */
@Serializable
internal data class AuditEventSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var `_implicitRules`: Element? = null,
  var language: String? = null,
  var `_language`: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: Coding,
  var subtype: List<Coding>? = null,
  var action: String? = null,
  var `_action`: Element? = null,
  var period: Period? = null,
  var recorded: String? = null,
  var `_recorded`: Element? = null,
  var outcome: String? = null,
  var `_outcome`: Element? = null,
  var outcomeDesc: String? = null,
  var `_outcomeDesc`: Element? = null,
  var purposeOfEvent: List<CodeableConcept>? = null,
  var agent: List<AuditEvent.Agent>? = null,
  var source: AuditEvent.Source,
  var entity: List<AuditEvent.Entity>? = null,
) {

  /**
   * action and outcome are only built when their raw code is present, so an `_action` or
   * `_outcome` element with no code next to it is dropped. recorded is parsed with
   * FhirDateTime.fromString and wrapped by Instant.of, and the `!!` throws if Instant.of returns
   * null.
   */
  fun toModel() =
    AuditEvent(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, `_implicitRules`),
      language = Code.of(language, `_language`),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      subtype = subtype.orEmpty(),
      action = action?.let { Enumeration.of(AuditEvent.AuditEventAction.fromCode(it), `_action`) },
      period = period,
      recorded = Instant.of(FhirDateTime.fromString(recorded), `_recorded`)!!,
      outcome = outcome?.let { Enumeration.of(AuditEvent.AuditEventOutcome.fromCode(it), `_outcome`) },
      outcomeDesc = dev.ohs.fhir.model.r4b.String.of(outcomeDesc, `_outcomeDesc`),
      purposeOfEvent = purposeOfEvent.orEmpty(),
      agent = agent.orEmpty(),
      source = source,
      entity = entity.orEmpty(),
    )

  companion object {

    // Enumerations are written as their code and recorded as its toString, which are the forms
    // toModel parses back. Lists go through ifEmpty { null }, which mirrors orEmpty in toModel.
    fun fromModel(model: AuditEvent) =
      with(model) {
        AuditEventSurrogate(
          id = id,
          meta = meta,
          implicitRules = implicitRules?.value,
          `_implicitRules` = implicitRules?.toElement(),
          language = language?.value,
          `_language` = language?.toElement(),
          text = text,
          contained = contained.ifEmpty { null },
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          type = type,
          subtype = subtype.ifEmpty { null },
          action = action?.value?.code,
          `_action` = action?.toElement(),
          period = period,
          recorded = recorded.value?.toString(),
          `_recorded` = recorded.toElement(),
          outcome = outcome?.value?.code,
          `_outcome` = outcome?.toElement(),
          outcomeDesc = outcomeDesc?.value,
          `_outcomeDesc` = outcomeDesc?.toElement(),
          purposeOfEvent = purposeOfEvent.ifEmpty { null },
          agent = agent.ifEmpty { null },
          source = source,
          entity = entity.ifEmpty { null },
        )
      }
  }
}
