/*
 * Converts a Claim model to and from a flat serializable form in which each primitive is split
 * into a plain value field and an underscore-prefixed Element field, following the FHIR JSON
 * layout. fromModel reads a Claim and fills the surrogate, and toModel rebuilds a Claim from it,
 * so the two are used as a pair around kotlinx serialization. Lists go out as null when empty and
 * come back as empty when null, so an empty list survives the round trip.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Claim
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * type, patient, provider and priority have no default value, so a surrogate cannot be constructed
 * or decoded without them; every other property is optional and defaults to null.
 */
@Serializable
data class ClaimSurrogate(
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
  var type: CodeableConcept,
  var subType: CodeableConcept? = null,
  var use: String? = null,
  var _use: Element? = null,
  var patient: Reference,
  var billablePeriod: Period? = null,
  var created: String? = null,
  var _created: Element? = null,
  var enterer: Reference? = null,
  var insurer: Reference? = null,
  var provider: Reference,
  var priority: CodeableConcept,
  var fundsReserve: CodeableConcept? = null,
  var related: List<Claim.Related>? = null,
  var prescription: Reference? = null,
  var originalPrescription: Reference? = null,
  var payee: Claim.Payee? = null,
  var referral: Reference? = null,
  var facility: Reference? = null,
  var careTeam: List<Claim.CareTeam>? = null,
  var supportingInfo: List<Claim.SupportingInfo>? = null,
  var diagnosis: List<Claim.Diagnosis>? = null,
  var procedure: List<Claim.Procedure>? = null,
  var insurance: List<Claim.Insurance>? = null,
  var accident: Claim.Accident? = null,
  var item: List<Claim.Item>? = null,
  var total: Money? = null,
) {
  companion object {
    /**
     * Each takeIf turns an empty list into null: a Claim with no identifiers yields identifier =
     * null rather than an empty list. Coded values are stored as their code string through
     * value?.code, and created as the toString of its value. The matching toElement result goes
     * into the underscore field, so the value and its element part travel separately.
     */
    fun fromModel(model: Claim): ClaimSurrogate {
      // Composite fields such as meta, type, payee and total are assigned as the same objects, not
      // rebuilt.
      return ClaimSurrogate(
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
        type = model.type,
        subType = model.subType,
        use = model.use.value?.code,
        _use = model.use.toElement(),
        patient = model.patient,
        billablePeriod = model.billablePeriod,
        created = model.created.value?.toString(),
        _created = model.created.toElement(),
        enterer = model.enterer,
        insurer = model.insurer,
        provider = model.provider,
        priority = model.priority,
        fundsReserve = model.fundsReserve,
        related = model.related.takeIf { it.isNotEmpty() },
        prescription = model.prescription,
        originalPrescription = model.originalPrescription,
        payee = model.payee,
        referral = model.referral,
        facility = model.facility,
        careTeam = model.careTeam.takeIf { it.isNotEmpty() },
        supportingInfo = model.supportingInfo.takeIf { it.isNotEmpty() },
        diagnosis = model.diagnosis.takeIf { it.isNotEmpty() },
        procedure = model.procedure.takeIf { it.isNotEmpty() },
        insurance = model.insurance.takeIf { it.isNotEmpty() },
        accident = model.accident,
        item = model.item.takeIf { it.isNotEmpty() },
        total = model.total,
      )
    }
  }

  // Each primitive is rebuilt by passing its value and its underscore Element together to that
  // type's of factory. status and use are dereferenced with !!, so a surrogate missing either
  // throws NullPointerException before any Claim is built. created likewise throws if DateTime.of
  // returns null.
  fun toModel(): Claim {
    // orEmpty restores the lists that fromModel left null or that were absent from the input, so
    // the Claim always receives non-null lists.
    return Claim(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      status = Enumeration.of(Claim.FinancialResourceStatusCodes.fromCode(status!!), _status),
      type = type,
      subType = subType,
      use = Enumeration.of(Claim.Use.fromCode(use!!), _use),
      patient = patient,
      billablePeriod = billablePeriod,
      created = DateTime.of(FhirDateTime.fromString(created), _created)!!,
      enterer = enterer,
      insurer = insurer,
      provider = provider,
      priority = priority,
      fundsReserve = fundsReserve,
      related = related.orEmpty(),
      prescription = prescription,
      originalPrescription = originalPrescription,
      payee = payee,
      referral = referral,
      facility = facility,
      careTeam = careTeam.orEmpty(),
      supportingInfo = supportingInfo.orEmpty(),
      diagnosis = diagnosis.orEmpty(),
      procedure = procedure.orEmpty(),
      insurance = insurance.orEmpty(),
      accident = accident,
      item = item.orEmpty(),
      total = total,
    )
  }
}
