/*
 * Maps an AuditEvent to and from a flat form that kotlinx.serialization can encode. Each primitive
 * field appears as a raw value plus an underscore-prefixed Element holding that primitive's
 * element data. toModel merges each pair into one typed value and turns absent lists into empty
 * ones. fromModel splits them again and turns empty lists into null. The two directions mirror
 * each other field by field, so a field added to one should be added to the other.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.AuditEvent
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AuditEventAgentSerializer
import dev.ohs.fhir.model.r4.serializers.AuditEventEntitySerializer
import dev.ohs.fhir.model.r4.serializers.AuditEventSourceSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * Only type and source have no default, so kotlinx.serialization rejects input that lacks either
 * one. Nested model types are encoded through the explicit serializers named on each property or
 * list element.
 */
@Serializable
internal data class AuditEventSurrogate(
  val id: String? = null,
  @Serializable(with = MetaSerializer::class) val meta: Meta? = null,
  val implicitRules: String? = null,
  val _implicitRules: Element? = null,
  val language: String? = null,
  val _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) val text: Narrative? = null,
  val contained: List<Resource>? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class) val type: Coding,
  val subtype: List<@Serializable(with = CodingSerializer::class) Coding>? = null,
  val action: String? = null,
  val _action: Element? = null,
  @Serializable(with = PeriodSerializer::class) val period: Period? = null,
  val recorded: String? = null,
  val _recorded: Element? = null,
  val outcome: String? = null,
  val _outcome: Element? = null,
  val outcomeDesc: String? = null,
  val _outcomeDesc: Element? = null,
  val purposeOfEvent:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  val agent: List<@Serializable(with = AuditEventAgentSerializer::class) AuditEvent.Agent>? = null,
  @Serializable(with = AuditEventSourceSerializer::class) val source: AuditEvent.Source,
  val entity: List<@Serializable(with = AuditEventEntitySerializer::class) AuditEvent.Entity>? =
    null,
) {
  /**
   * Each primitive is rebuilt by passing its value and its underscore Element to the type's of
   * factory. For example, language "en" with _language null becomes Code.of(value = "en", element
   * = null). Lists that are null become empty through orEmpty. The !! on recorded makes toModel
   * throw a NullPointerException whenever Instant.of returns null.
   */
  fun toModel() =
    AuditEvent(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      subtype = subtype.orEmpty(),
      action =
        action?.let {
          // The enumeration is built only when the action string is non-null, and fromCode turns
          // that code into an AuditEventAction. If action is null, the whole expression is null,
          // and _action is not read.
          Enumeration.of(
            value = AuditEvent.AuditEventAction.fromCode(code = it),
            element = _action,
          )
        },
      period = period,
      recorded = Instant.of(value = FhirDateTime.fromString(recorded), element = _recorded)!!,
      outcome =
        outcome?.let {
          // Outcome follows the same rule as action: the enumeration exists only when the outcome
          // code string is present.
          Enumeration.of(
            value = AuditEvent.AuditEventOutcome.fromCode(code = it),
            element = _outcome,
          )
        },
      outcomeDesc = dev.ohs.fhir.model.r4.String.of(value = outcomeDesc, element = _outcomeDesc),
      purposeOfEvent = purposeOfEvent.orEmpty(),
      agent = agent.orEmpty(),
      source = source,
      entity = entity.orEmpty(),
    )

  /**
   * The companion holds the reverse mapping, so callers can build a surrogate without an instance.
   */
  companion object {
    // Each primitive is split into value and toElement(). Empty lists become null through ifEmpty,
    // so they match the null defaults. The recorded value is written with toString(), and toModel
    // reads it back with FhirDateTime.fromString.
    fun fromModel(model: AuditEvent) =
      AuditEventSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        subtype = model.subtype.ifEmpty { null },
        action = model.action?.value?.code,
        _action = model.action?.toElement(),
        period = model.period,
        recorded = model.recorded.value?.toString(),
        _recorded = model.recorded.toElement(),
        outcome = model.outcome?.value?.code,
        _outcome = model.outcome?.toElement(),
        outcomeDesc = model.outcomeDesc?.value,
        _outcomeDesc = model.outcomeDesc?.toElement(),
        purposeOfEvent = model.purposeOfEvent.ifEmpty { null },
        agent = model.agent.ifEmpty { null },
        source = model.source,
        entity = model.entity.ifEmpty { null },
      )
  }
}
