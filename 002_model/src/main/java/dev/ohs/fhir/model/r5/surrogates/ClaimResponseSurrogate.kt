/*
 * Bridges the ClaimResponse model and a flat, kotlinx-serializable shape that can be encoded and
 * decoded directly. fromModel flattens a model into the surrogate, and toModel rebuilds a model
 * from a decoded surrogate, so data flows model → fromModel → encoder and decoder → toModel →
 * model. Each primitive-typed field is carried as a raw value plus an underscore-prefixed Element
 * partner, matching FHIR JSON's convention of placing a primitive's id and extensions under a
 * "_name" key. Repeating fields are nullable lists on the surrogate but non-null lists on the
 * model, and the two conversion methods translate between these forms.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.ClaimResponse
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
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.String as FhirString
import dev.ohs.fhir.model.r5.Uri

import kotlinx.serialization.Serializable

/**
 * Only type and patient have no default value, so decoding fails when either is absent. Every
 * other property defaults to null. The properties are mutable vars, so a decoded surrogate can be
 * adjusted before toModel is called.
 */
@Serializable
internal data class ClaimResponseSurrogate(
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
  var traceNumber: List<Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var type: CodeableConcept,
  var subType: CodeableConcept? = null,
  var use: String? = null,
  var _use: Element? = null,
  var patient: Reference,
  var created: String? = null,
  var _created: Element? = null,
  var insurer: Reference? = null,
  var requestor: Reference? = null,
  var request: Reference? = null,
  var outcome: String? = null,
  var _outcome: Element? = null,
  var decision: CodeableConcept? = null,
  var disposition: String? = null,
  var _disposition: Element? = null,
  var preAuthRef: String? = null,
  var _preAuthRef: Element? = null,
  var preAuthPeriod: Period? = null,
  var event: List<ClaimResponse.Event>? = null,
  var payeeType: CodeableConcept? = null,
  var encounter: List<Reference>? = null,
  var diagnosisRelatedGroup: CodeableConcept? = null,
  var item: List<ClaimResponse.Item>? = null,
  var addItem: List<ClaimResponse.AddItem>? = null,
  var adjudication: List<ClaimResponse.Item.Adjudication>? = null,
  var total: List<ClaimResponse.Total>? = null,
  var payment: ClaimResponse.Payment? = null,
  var fundsReserve: CodeableConcept? = null,
  var formCode: CodeableConcept? = null,
  var form: Attachment? = null,
  var processNote: List<ClaimResponse.ProcessNote>? = null,
  var communicationRequest: List<Reference>? = null,
  var insurance: List<ClaimResponse.Insurance>? = null,
  var error: List<ClaimResponse.Error>? = null,
) {
  // Null lists become emptyList(), and each primitive is rebuilt by passing its raw value and
  // Element partner to the matching of() factory. status, use and outcome are forced with !!, so a
  // surrogate lacking any of them throws NullPointerException here before fromCode or
  // Enumeration.of runs. For example, a surrogate decoded without a "status" key fails in this
  // method rather than during decoding.
  fun toModel(): ClaimResponse {
    // created is parsed by FhirDateTime.fromString and joined with _created, and the result of
    // DateTime.of is forced with !!. Whenever that call yields null, toModel throws
    // NullPointerException instead of building a model with no created value.
    return ClaimResponse(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      traceNumber = traceNumber ?: emptyList(),
      status = Enumeration.of(
        ClaimResponse.FinancialResourceStatusCodes.fromCode(status!!),
        _status
      ),
      type = type,
      subType = subType,
      use = Enumeration.of(
        ClaimResponse.Use.fromCode(use!!),
        _use
      ),
      patient = patient,
      created = DateTime.of(
        FhirDateTime.fromString(created),
        _created
      )!!,
      insurer = insurer,
      requestor = requestor,
      request = request,
      outcome = Enumeration.of(
        ClaimResponse.ClaimProcessingCodes.fromCode(outcome!!),
        _outcome
      ),
      decision = decision,
      disposition = FhirString.of(disposition, _disposition),
      preAuthRef = FhirString.of(preAuthRef, _preAuthRef),
      preAuthPeriod = preAuthPeriod,
      event = event ?: emptyList(),
      payeeType = payeeType,
      encounter = encounter ?: emptyList(),
      diagnosisRelatedGroup = diagnosisRelatedGroup,
      item = item ?: emptyList(),
      addItem = addItem ?: emptyList(),
      adjudication = adjudication ?: emptyList(),
      total = total ?: emptyList(),
      payment = payment,
      fundsReserve = fundsReserve,
      formCode = formCode,
      form = form,
      processNote = processNote ?: emptyList(),
      communicationRequest = communicationRequest ?: emptyList(),
      insurance = insurance ?: emptyList(),
      error = error ?: emptyList()
    )
  }

  // Holds the model-to-surrogate direction as a factory, so callers do not need an existing
  // surrogate.
  companion object {
    /**
     * Each empty model list is stored as null, so empty and absent lists cannot be told apart
     * after a round trip. For example, an empty model.item becomes item = null here and
     * emptyList() again in toModel. Nested objects such as meta, text and payment are passed on as
     * the same instances, not copied.
     */
    fun fromModel(model: ClaimResponse): ClaimResponseSurrogate{
      // Enumerated fields keep only value?.code as the string plus toElement() as the partner, and
      // created keeps value?.toString(), which toModel later parses with FhirDateTime.fromString.
      // If an enumeration's value is null, its code string is null here, so toModel rejects the
      // resulting surrogate through its !! on that field.
      return ClaimResponseSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = if (model.contained.isEmpty()) null else model.contained,
        extension = if (model.extension.isEmpty()) null else model.extension,
        modifierExtension = if (model.modifierExtension.isEmpty()) null else model.modifierExtension,
        identifier = if (model.identifier.isEmpty()) null else model.identifier,
        traceNumber = if (model.traceNumber.isEmpty()) null else model.traceNumber,
        status = model.status.value?.code,
        _status = model.status.toElement(),
        type = model.type,
        subType = model.subType,
        use = model.use.value?.code,
        _use = model.use.toElement(),
        patient = model.patient,
        created = model.created.value?.toString(),
        _created = model.created.toElement(),
        insurer = model.insurer,
        requestor = model.requestor,
        request = model.request,
        outcome = model.outcome.value?.code,
        _outcome = model.outcome.toElement(),
        decision = model.decision,
        disposition = model.disposition?.value,
        _disposition = model.disposition?.toElement(),
        preAuthRef = model.preAuthRef?.value,
        _preAuthRef = model.preAuthRef?.toElement(),
        preAuthPeriod = model.preAuthPeriod,
        event = if (model.event.isEmpty()) null else model.event,
        payeeType = model.payeeType,
        encounter = if (model.encounter.isEmpty()) null else model.encounter,
        diagnosisRelatedGroup = model.diagnosisRelatedGroup,
        item = if (model.item.isEmpty()) null else model.item,
        addItem = if (model.addItem.isEmpty()) null else model.addItem,
        adjudication = if (model.adjudication.isEmpty()) null else model.adjudication,
        total = if (model.total.isEmpty()) null else model.total,
        payment = model.payment,
        fundsReserve = model.fundsReserve,
        formCode = model.formCode,
        form = model.form,
        processNote = if (model.processNote.isEmpty()) null else model.processNote,
        communicationRequest = if (model.communicationRequest.isEmpty()) null else model.communicationRequest,
        insurance = if (model.insurance.isEmpty()) null else model.insurance,
        error = if (model.error.isEmpty()) null else model.error,
      )
    }
  }
}
