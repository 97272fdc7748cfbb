/*
 * Converts an AuditEvent to and from a flat serializable form. In that form each primitive value
 * is held as a plain string, with its companion Element in a field of the same name prefixed by an
 * underscore. fromModel splits each wrapped primitive into that pair and turns empty lists into
 * null. toModel rejoins each pair through the `of` factories and turns null lists back into empty
 * ones. The fields code and source have no default, so both directions require them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AuditEvent
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Instant
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses property names as keys unless told otherwise, so the underscore
 * fields keep their names as written.
 */
@Serializable
data class AuditEventSurrogate(
  var id: kotlin.String? = null,
  var meta: Meta? = null,
  var implicitRules: kotlin.String? = null,
  var _implicitRules: Element? = null,
  var language: kotlin.String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: kotlin.collections.List<Resource>? = null,
  var extension: kotlin.collections.List<Extension>? = null,
  var modifierExtension: kotlin.collections.List<Extension>? = null,
  var category: kotlin.collections.List<CodeableConcept>? = null,
  var code: CodeableConcept,
  var action: kotlin.String? = null,
  var _action: Element? = null,
  var severity: kotlin.String? = null,
  var _severity: Element? = null,
  var occurred: AuditEvent.Occurred? = null,
  var recorded: kotlin.String? = null,
  var _recorded: Element? = null,
  var outcome: AuditEvent.Outcome? = null,
  var authorization: kotlin.collections.List<CodeableConcept>? = null,
  var basedOn: kotlin.collections.List<Reference>? = null,
  var patient: Reference? = null,
  var encounter: Reference? = null,
  var agent: kotlin.collections.List<AuditEvent.Agent>? = null,
  var source: AuditEvent.Source,
  var entity: kotlin.collections.List<AuditEvent.Entity>? = null,
) {
  /**
   * Lists come back empty rather than null, so the model never carries a null list. Scalar
   * references such as patient, encounter and occurred pass through unchanged.
   */
  fun toModel(): AuditEvent {
    // The `!!` on recorded makes this throw NullPointerException whenever Instant.of returns null,
    // so recorded must resolve to a value.
    return AuditEvent(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      category = category.orEmpty(),
      code = code,
      action = action?.let {
        // An action string is parsed with fromCode. When action is null the result is null even if
        // _action is set, so an Element without a value is dropped.
        Enumeration.of(
          value = AuditEvent.AuditEventAction.fromCode(it),
          element = _action,
        )
      },
      severity = severity?.let {
        // Follows the same rule as action: _severity is kept only when severity is present.
        Enumeration.of(
          value = AuditEvent.AuditEventSeverity.fromCode(it),
          element = _severity,
        )
      },
      occurred = occurred,
      recorded = Instant.of(
        value = FhirDateTime.fromString(recorded),
        element = _recorded,
      )!!,
      outcome = outcome,
      authorization = authorization.orEmpty(),
      basedOn = basedOn.orEmpty(),
      patient = patient,
      encounter = encounter,
      agent = agent.orEmpty(),
      source = source,
      entity = entity.orEmpty(),
    )
  }

  /**
   * Holds the reverse conversion, so callers can build a surrogate without a constructor call that
   * lists every field.
   */
  companion object {
    /**
     * Unlike the other primitives, recorded is read without a null check on model.recorded itself.
     * Its value is written with toString, which toModel reads back through
     * FhirDateTime.fromString.
     */
    fun fromModel(model: AuditEvent): AuditEventSurrogate {
      return AuditEventSurrogate(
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
        category = model.category.takeIf { it.isNotEmpty() },
        code = model.code,
        action = model.action?.value?.code,
        _action = model.action?.toElement(),
        severity = model.severity?.value?.code,
        _severity = model.severity?.toElement(),
        occurred = model.occurred,
        recorded = model.recorded.value?.toString(),
        _recorded = model.recorded.toElement(),
        outcome = model.outcome,
        authorization = model.authorization.takeIf { it.isNotEmpty() },
        basedOn = model.basedOn.takeIf { it.isNotEmpty() },
        patient = model.patient,
        encounter = model.encounter,
        agent = model.agent.takeIf { it.isNotEmpty() },
        source = model.source,
        entity = model.entity.takeIf { it.isNotEmpty() },
      )
    }
  }
}
