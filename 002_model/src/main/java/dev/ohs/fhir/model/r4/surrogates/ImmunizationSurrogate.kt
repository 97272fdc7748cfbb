/*
 * Converts an Immunization model to and from a flat, serializable shape in which every primitive
 * is split into a plain value field and an underscore-prefixed Element field holding that
 * primitive's own metadata. fromModel flattens a model for encoding, and toModel rebuilds the
 * typed wrappers after decoding. The two directions mirror each other field by field. Lists are
 * stored as null when empty and restored as empty when null, so an absent list and an empty one
 * end up the same in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Immunization
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri

import kotlinx.serialization.Serializable

/**
 * vaccineCode, patient and occurrence have no default, so kotlinx serialization rejects input that
 * lacks any of them. Every other property may be missing and defaults to null. Choice-typed and
 * complex fields such as occurrence and performer are carried as model types, with no split into
 * value and Element.
 */
@Serializable
data class ImmunizationSurrogate(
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
  var statusReason: CodeableConcept? = null,
  var vaccineCode: CodeableConcept,
  var patient: Reference,
  var encounter: Reference? = null,
  var occurrence: Immunization.Occurrence,
  var recorded: String? = null,
  var _recorded: Element? = null,
  var primarySource: Boolean? = null,
  var _primarySource: Element? = null,
  var reportOrigin: CodeableConcept? = null,
  var location: Reference? = null,
  var manufacturer: Reference? = null,
  var lotNumber: String? = null,
  var _lotNumber: Element? = null,
  var expirationDate: String? = null,
  var _expirationDate: Element? = null,
  var site: CodeableConcept? = null,
  var route: CodeableConcept? = null,
  var doseQuantity: Quantity? = null,
  var performer: List<Immunization.Performer>? = null,
  var note: List<Annotation>? = null,
  var reasonCode: List<CodeableConcept>? = null,
  var reasonReference: List<Reference>? = null,
  var isSubpotent: Boolean? = null,
  var _isSubpotent: Element? = null,
  var subpotentReason: List<CodeableConcept>? = null,
  var education: List<Immunization.Education>? = null,
  var programEligibility: List<CodeableConcept>? = null,
  var fundingSource: CodeableConcept? = null,
  var reaction: List<Immunization.Reaction>? = null,
  var protocolApplied: List<Immunization.ProtocolApplied>? = null
) {
  // Each value and its Element are joined back into one wrapper through the wrapper type's of
  // factory, for example lotNumber "A1" with _lotNumber becomes one String wrapper. Dates go
  // through FhirDateTime or FhirDate parsing first. status is dereferenced with !!, so a surrogate
  // whose status is null throws here even when _status is set. The Boolean and String wrappers are
  // written with their full package because the plain Boolean and String in this class mean the
  // Kotlin types.
  fun toModel(): Immunization =
    Immunization(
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
          Immunization.ImmunizationStatusCodes.fromCode(status!!),
          _status
        ),
      statusReason = statusReason,
      vaccineCode = vaccineCode,
      patient = patient,
      encounter = encounter,
      occurrence = occurrence,
      recorded =
        DateTime.of(
          FhirDateTime.fromString(recorded),
          _recorded
        ),
      primarySource =
        dev.ohs.fhir.model.r4.Boolean.of(primarySource, _primarySource),
      reportOrigin = reportOrigin,
      location = location,
      manufacturer = manufacturer,
      lotNumber = dev.ohs.fhir.model.r4.String.of(lotNumber, _lotNumber),
      expirationDate =
        Date.of(
          FhirDate.fromString(expirationDate),
          _expirationDate
        ),
      site = site,
      route = route,
      doseQuantity = doseQuantity,
      performer = performer.orEmpty(),
      note = note.orEmpty(),
      reasonCode = reasonCode.orEmpty(),
      reasonReference = reasonReference.orEmpty(),
      isSubpotent = dev.ohs.fhir.model.r4.Boolean.of(isSubpotent, _isSubpotent),
      subpotentReason = subpotentReason.orEmpty(),
      education = education.orEmpty(),
      programEligibility = programEligibility.orEmpty(),
      fundingSource = fundingSource,
      reaction = reaction.orEmpty(),
      protocolApplied = protocolApplied.orEmpty()
    )

  // fromModel lives in the companion so a surrogate can be built from a model without an existing
  // instance.
  companion object {
    // Each primitive wrapper is read twice: once for its raw value and once through toElement for
    // its metadata, and a null wrapper gives null for both. recorded and expirationDate are
    // written with toString, and toModel later passes that string back through fromString. Empty
    // model lists become null through takeIf, so a model with no notes yields note = null, and
    // toModel turns that back into an empty list. status is read without a null check on the
    // wrapper, so it is always expected to be present on the model.
    fun fromModel(model: Immunization): ImmunizationSurrogate =
      ImmunizationSurrogate(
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
        statusReason = model.statusReason,
        vaccineCode = model.vaccineCode,
        patient = model.patient,
        encounter = model.encounter,
        occurrence = model.occurrence,
        recorded = model.recorded?.value?.toString(),
        _recorded = model.recorded?.toElement(),
        primarySource = model.primarySource?.value,
        _primarySource = model.primarySource?.toElement(),
        reportOrigin = model.reportOrigin,
        location = model.location,
        manufacturer = model.manufacturer,
        lotNumber = model.lotNumber?.value,
        _lotNumber = model.lotNumber?.toElement(),
        expirationDate = model.expirationDate?.value?.toString(),
        _expirationDate = model.expirationDate?.toElement(),
        site = model.site,
        route = model.route,
        doseQuantity = model.doseQuantity,
        performer = model.performer.takeIf { it.isNotEmpty() },
        note = model.note.takeIf { it.isNotEmpty() },
        reasonCode = model.reasonCode.takeIf { it.isNotEmpty() },
        reasonReference = model.reasonReference.takeIf { it.isNotEmpty() },
        isSubpotent = model.isSubpotent?.value,
        _isSubpotent = model.isSubpotent?.toElement(),
        subpotentReason = model.subpotentReason.takeIf { it.isNotEmpty() },
        education = model.education.takeIf { it.isNotEmpty() },
        programEligibility = model.programEligibility.takeIf { it.isNotEmpty() },
        fundingSource = model.fundingSource,
        reaction = model.reaction.takeIf { it.isNotEmpty() },
        protocolApplied = model.protocolApplied.takeIf { it.isNotEmpty() }
      )
  }
}
