/*
 * Converts between the Immunization model and a flat serializable shape, in both directions. When
 * decoding, the serializer fills the surrogate's fields and toModel then builds the model. When
 * encoding, fromModel builds the surrogate and the serializer writes it out. Each primitive-typed
 * field is split into a raw value and its Element, which toModel joins back into one wrapper.
 * Complex fields pass through unchanged and use the serializers named in their annotations.
 * vaccineCode, patient and occurrence have no default, so a surrogate cannot be built without
 * them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Immunization
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationEducationSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationOccurrenceSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationPerformerSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationProtocolAppliedSerializer
import dev.ohs.fhir.model.r4b.serializers.ImmunizationReactionSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Serialization surrogate for [Immunization]; primitive values and their `_`-prefixed
 * elements are stored as separate fields.
 */
@Serializable
internal data class ImmunizationSurrogate(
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
  @Serializable(with = CodeableConceptSerializer::class) var statusReason: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var vaccineCode: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class) var patient: Reference,
  @Serializable(with = ReferenceSerializer::class) var encounter: Reference? = null,
  @Serializable(with = ImmunizationOccurrenceSerializer::class)
  var occurrence: Immunization.Occurrence,
  var recorded: String? = null,
  var _recorded: Element? = null,
  var primarySource: Boolean? = null,
  var _primarySource: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var reportOrigin: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var location: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var manufacturer: Reference? = null,
  var lotNumber: String? = null,
  var _lotNumber: Element? = null,
  var expirationDate: String? = null,
  var _expirationDate: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var site: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var route: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var doseQuantity: Quantity? = null,
  var performer:
    List<@Serializable(with = ImmunizationPerformerSerializer::class) Immunization.Performer>? =
    null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  var reasonCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  var reasonReference: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var isSubpotent: Boolean? = null,
  var _isSubpotent: Element? = null,
  var subpotentReason:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  var education:
    List<@Serializable(with = ImmunizationEducationSerializer::class) Immunization.Education>? =
    null,
  var programEligibility:
    List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class) var fundingSource: CodeableConcept? = null,
  var reaction:
    List<@Serializable(with = ImmunizationReactionSerializer::class) Immunization.Reaction>? =
    null,
  var protocolApplied:
    List<
      @Serializable(with = ImmunizationProtocolAppliedSerializer::class)
      Immunization.ProtocolApplied
    >? =
    null,
) {
  // Builds the model by pairing each raw value with its Element through the wrapper type's of
  // function. implicitRules becomes a Uri, language a Code, lotNumber a String, and primarySource
  // and isSubpotent become Booleans. Date-like text is parsed here, after decoding: recorded goes
  // through FhirDateTime.fromString and expirationDate through FhirDate.fromString. Every absent
  // list turns into an empty list, so the model never holds null lists. status is required:
  // fromCode maps its code text to an ImmunizationStatusCodes entry, which is then joined with
  // _status, and a null status makes the !! throw NullPointerException.
  fun toModel(): Immunization =
    Immunization(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      status =
        Enumeration.of(
          Immunization.ImmunizationStatusCodes.fromCode(status!!),
          _status,
        ),
      statusReason = statusReason,
      vaccineCode = vaccineCode,
      patient = patient,
      encounter = encounter,
      occurrence = occurrence,
      recorded =
        DateTime.of(
          FhirDateTime.fromString(recorded),
          _recorded,
        ),
      primarySource = dev.ohs.fhir.model.r4b.Boolean.of(primarySource, _primarySource),
      reportOrigin = reportOrigin,
      location = location,
      manufacturer = manufacturer,
      lotNumber = dev.ohs.fhir.model.r4b.String.of(lotNumber, _lotNumber),
      expirationDate =
        Date.of(
          FhirDate.fromString(expirationDate),
          _expirationDate,
        ),
      site = site,
      route = route,
      doseQuantity = doseQuantity,
      performer = performer ?: emptyList(),
      note = note ?: emptyList(),
      reasonCode = reasonCode ?: emptyList(),
      reasonReference = reasonReference ?: emptyList(),
      isSubpotent = dev.ohs.fhir.model.r4b.Boolean.of(isSubpotent, _isSubpotent),
      subpotentReason = subpotentReason ?: emptyList(),
      education = education ?: emptyList(),
      programEligibility = programEligibility ?: emptyList(),
      fundingSource = fundingSource,
      reaction = reaction ?: emptyList(),
      protocolApplied = protocolApplied ?: emptyList(),
    )

  // Holds the model-to-surrogate direction, the counterpart of toModel. The two functions must
  // cover the same fields, or a field is dropped on a round trip through JSON.
  companion object {
    // Splits each wrapped primitive into its value and its Element using safe calls, so a missing
    // wrapper leaves both fields null. status is read without a safe call on the wrapper, since
    // the model's status is not nullable, but its value may be null, which gives a null code. Date
    // fields are written with toString so that toModel can parse them back with fromString. takeIf
    // turns each empty list into null, which keeps the round trip symmetric: a model with an empty
    // note list gives note = null, and toModel turns that back into an empty list.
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
        protocolApplied = model.protocolApplied.takeIf { it.isNotEmpty() },
      )
  }
}
