/*
 * Converts an Immunization resource to and from a flat, JSON-shaped form for
 * kotlinx.serialization. In that form each FHIR primitive is split into a raw value field and an
 * underscore-prefixed Element field that carries its id and extensions. Complex members are
 * encoded by the per-type serializers named in the annotations. toModel rebuilds the typed
 * primitives from each value and Element pair and turns absent lists into empty lists. fromModel
 * does the reverse, so a model taken through fromModel and then toModel keeps its values and its
 * empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Immunization
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.ImmunizationOccurrenceSerializer
import dev.ohs.fhir.model.r5.serializers.ImmunizationPerformerSerializer
import dev.ohs.fhir.model.r5.serializers.ImmunizationProgramEligibilitySerializer
import dev.ohs.fhir.model.r5.serializers.ImmunizationProtocolAppliedSerializer
import dev.ohs.fhir.model.r5.serializers.ImmunizationReactionSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * vaccineCode, patient and occurrence have no default values, so kotlinx.serialization rejects
 * input that lacks any of them. Every other field may be absent. The fields are declared as var
 * and the class is a data class, so copies made with copy() and equality cover all fields listed
 * here. Paired fields such as lotNumber and _lotNumber must keep matching names, because the
 * serializer uses the property names as the JSON keys.
 */
@Serializable
internal data class ImmunizationSurrogate (
  var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var statusReason: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var vaccineCode: CodeableConcept,
  @Serializable(with = CodeableReferenceSerializer::class)
  var administeredProduct: CodeableReference? = null,
  @Serializable(with = CodeableReferenceSerializer::class)
  var manufacturer: CodeableReference? = null,
  var lotNumber: String? = null,
  var _lotNumber: Element? = null,
  var expirationDate: String? = null,
  var _expirationDate: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var patient: Reference,
  @Serializable(with = ReferenceSerializer::class)
  var encounter: Reference? = null,
  var supportingInformation: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = ImmunizationOccurrenceSerializer::class)
  var occurrence: Immunization.Occurrence,
  var primarySource: Boolean? = null,
  var _primarySource: Element? = null,
  @Serializable(with = CodeableReferenceSerializer::class)
  var informationSource: CodeableReference? = null,
  @Serializable(with = ReferenceSerializer::class)
  var location: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var site: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var route: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class)
  var doseQuantity: Quantity? = null,
  var performer: List<@Serializable(with = ImmunizationPerformerSerializer::class) Immunization.Performer>? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  var reason: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
  var isSubpotent: Boolean? = null,
  var _isSubpotent: Element? = null,
  var subpotentReason: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var programEligibility: List<@Serializable(with = ImmunizationProgramEligibilitySerializer::class) Immunization.ProgramEligibility>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var fundingSource: CodeableConcept? = null,
  var reaction: List<@Serializable(with = ImmunizationReactionSerializer::class) Immunization.Reaction>? = null,
  var protocolApplied: List<@Serializable(with = ImmunizationProtocolAppliedSerializer::class) Immunization.ProtocolApplied>? = null
) {
  // Each primitive is rebuilt by passing its value and its Element to that type's of() factory.
  // For example, lotNumber "A1" with _lotNumber holding an id becomes one String that carries
  // both. A null list becomes emptyList(), so the model never holds null collections. status is
  // force-unwrapped before fromCode, so calling this on a surrogate with a null status throws
  // NullPointerException, even when _status is present. expirationDate is passed through
  // FhirDate.fromString, which must accept the text that fromModel produces with toString().
  // Complex members are passed through unchanged.
  fun toModel(): Immunization = Immunization(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: emptyList(),
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    identifier = identifier ?: emptyList(),
    basedOn = basedOn ?: emptyList(),
    status = Enumeration.of(Immunization.ImmunizationStatusCodes.fromCode(status!!), this._status),
    statusReason = statusReason,
    vaccineCode = vaccineCode,
    administeredProduct = administeredProduct,
    manufacturer = manufacturer,
    lotNumber = dev.ohs.fhir.model.r5.String.of(lotNumber, _lotNumber),
    expirationDate = Date.of(FhirDate.fromString(expirationDate), _expirationDate),
    patient = patient,
    encounter = encounter,
    supportingInformation = supportingInformation ?: emptyList(),
    occurrence = occurrence,
    primarySource = dev.ohs.fhir.model.r5.Boolean.of(primarySource, _primarySource),
    informationSource = informationSource,
    location = location,
    site = site,
    route = route,
    doseQuantity = doseQuantity,
    performer = performer ?: emptyList(),
    note = note ?: emptyList(),
    reason = reason ?: emptyList(),
    isSubpotent = dev.ohs.fhir.model.r5.Boolean.of(isSubpotent, _isSubpotent),
    subpotentReason = subpotentReason ?: emptyList(),
    programEligibility = programEligibility ?: emptyList(),
    fundingSource = fundingSource,
    reaction = reaction ?: emptyList(),
    protocolApplied = protocolApplied ?: emptyList(),
  )


  // Placing fromModel in the companion lets a serializer call
  // ImmunizationSurrogate.fromModel(model) without first having a surrogate instance.
  companion object {
    // Each optional primitive is read with safe calls, so an absent member leaves both its value
    // field and its underscore field null. status is read without a safe call on the wrapper, so
    // the model always yields an Element for _status. However, status itself is null when the
    // wrapper holds no value, and toModel would then fail. An empty list becomes null through
    // ifEmpty, so nothing is written as an empty array. For example, an empty note list is stored
    // as null here, and toModel turns it back into an empty list. expirationDate is stored as the
    // toString() text of its FhirDate, which toModel parses back with FhirDate.fromString.
    fun fromModel(model: Immunization) = ImmunizationSurrogate(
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
      identifier = model.identifier.ifEmpty { null },
      basedOn = model.basedOn.ifEmpty { null },
      status = model.status.value?.code,
      _status = model.status.toElement(),
      statusReason = model.statusReason,
      vaccineCode = model.vaccineCode,
      administeredProduct = model.administeredProduct,
      manufacturer = model.manufacturer,
      lotNumber = model.lotNumber?.value,
      _lotNumber = model.lotNumber?.toElement(),
      expirationDate = model.expirationDate?.value?.toString(),
      _expirationDate = model.expirationDate?.toElement(),
      patient = model.patient,
      encounter = model.encounter,
      supportingInformation = model.supportingInformation.ifEmpty { null },
      occurrence = model.occurrence,
      primarySource = model.primarySource?.value,
      _primarySource = model.primarySource?.toElement(),
      informationSource = model.informationSource,
      location = model.location,
      site = model.site,
      route = model.route,
      doseQuantity = model.doseQuantity,
      performer = model.performer.ifEmpty { null },
      note = model.note.ifEmpty { null },
      reason = model.reason.ifEmpty { null },
      isSubpotent = model.isSubpotent?.value,
      _isSubpotent = model.isSubpotent?.toElement(),
      subpotentReason = model.subpotentReason.ifEmpty { null },
      programEligibility = model.programEligibility.ifEmpty { null },
      fundingSource = model.fundingSource,
      reaction = model.reaction.ifEmpty { null },
      protocolApplied = model.protocolApplied.ifEmpty { null },
    )
  }
}
