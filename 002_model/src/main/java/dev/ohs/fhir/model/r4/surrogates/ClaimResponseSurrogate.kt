/*
 * Converts a ClaimResponse to and from a flat serializable shape in which each primitive field is
 * split into a raw value and an underscore-prefixed Element that holds the rest of that primitive.
 * toModel merges each pair back through the matching of factory and turns absent lists into empty
 * ones. fromModel splits each primitive with value and toElement() and drops empty lists to null.
 * A round trip therefore keeps list contents, while an empty list becomes null in the surrogate
 * and empty again in the model. The two methods share no state, so either may be called on its
 * own.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Attachment
import dev.ohs.fhir.model.r4.ClaimResponse
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Decoded by kotlinx.serialization. type, patient and insurer have no default, so input lacking
 * any of them fails to decode, while every other property is optional and defaults to null. Each
 * underscore property sits beside the value property of the same name and carries the Element part
 * of that primitive, for example status with _status.
 */
@Serializable
data class ClaimResponseSurrogate(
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
    var created: String? = null,
    var _created: Element? = null,
    var insurer: Reference,
    var requestor: Reference? = null,
    var request: Reference? = null,
    var outcome: String? = null,
    var _outcome: Element? = null,
    var disposition: String? = null,
    var _disposition: Element? = null,
    var preAuthRef: String? = null,
    var _preAuthRef: Element? = null,
    var preAuthPeriod: Period? = null,
    var payeeType: CodeableConcept? = null,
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

    // Builds the model by pairing each raw value with its Element. The status, use and outcome
    // strings are resolved through their enum's fromCode and asserted non-null with !!, so a
    // surrogate missing any of them throws NullPointerException here. The created string is parsed
    // by FhirDateTime.fromString, and the resulting DateTime is asserted non-null as well. Null
    // lists become empty: item = null gives a model whose item is an empty list. Single optional
    // values such as subType or payment stay null.
    fun toModel() = ClaimResponse(
        id = id,
        meta = meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        text = text,
        contained = contained.orEmpty(),
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        identifier = identifier.orEmpty(),
        status = Enumeration.of(
            ClaimResponse.FinancialResourceStatusCodes.fromCode(status!!),
            _status
        ),
        type = type,
        subType = subType,
        use = Enumeration.of(ClaimResponse.Use.fromCode(use!!), _use),
        patient = patient,
        created = DateTime.of(FhirDateTime.fromString(created), _created)!!,
        insurer = insurer,
        requestor = requestor,
        request = request,
        outcome = Enumeration.of(ClaimResponse.ClaimProcessingCodes.fromCode(outcome!!), _outcome),
        disposition = dev.ohs.fhir.model.r4.String.of(disposition, _disposition),
        preAuthRef = dev.ohs.fhir.model.r4.String.of(preAuthRef, _preAuthRef),
        preAuthPeriod = preAuthPeriod,
        payeeType = payeeType,
        item = item.orEmpty(),
        addItem = addItem.orEmpty(),
        adjudication = adjudication.orEmpty(),
        total = total.orEmpty(),
        payment = payment,
        fundsReserve = fundsReserve,
        formCode = formCode,
        form = form,
        processNote = processNote.orEmpty(),
        communicationRequest = communicationRequest.orEmpty(),
        insurance = insurance.orEmpty(),
        error = error.orEmpty()
    )

    // fromModel reads each enum code through value?.code and the date through value?.toString(),
    // so a primitive whose value is null but whose Element is set yields a null string beside a
    // filled underscore property. Optional primitives like disposition or implicitRules become
    // null in both halves when the model field is null. Nested types such as Meta, Reference and
    // the ClaimResponse component classes are passed through by reference, with no conversion in
    // either direction.
    companion object {
        // Empty lists of the model are stored as null in the surrogate.
        fun fromModel(model: ClaimResponse) = ClaimResponseSurrogate(
            id = model.id,
            meta = model.meta,
            implicitRules = model.implicitRules?.value,
            _implicitRules = model.implicitRules?.toElement(),
            language = model.language?.value,
            _language = model.language?.toElement(),
            text = model.text,
            contained = model.contained?.takeUnless { it.isEmpty() },
            extension = model.extension?.takeUnless { it.isEmpty() },
            modifierExtension = model.modifierExtension?.takeUnless { it.isEmpty() },
            identifier = model.identifier?.takeUnless { it.isEmpty() },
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
            disposition = model.disposition?.value,
            _disposition = model.disposition?.toElement(),
            preAuthRef = model.preAuthRef?.value,
            _preAuthRef = model.preAuthRef?.toElement(),
            preAuthPeriod = model.preAuthPeriod,
            payeeType = model.payeeType,
            item = model.item?.takeUnless { it.isEmpty() },
            addItem = model.addItem?.takeUnless { it.isEmpty() },
            adjudication = model.adjudication?.takeUnless { it.isEmpty() },
            total = model.total?.takeUnless { it.isEmpty() },
            payment = model.payment,
            fundsReserve = model.fundsReserve,
            formCode = model.formCode,
            form = model.form,
            processNote = model.processNote?.takeUnless { it.isEmpty() },
            communicationRequest = model.communicationRequest?.takeUnless { it.isEmpty() },
            insurance = model.insurance?.takeUnless { it.isEmpty() },
            error = model.error?.takeUnless { it.isEmpty() }
        )
    }
}
