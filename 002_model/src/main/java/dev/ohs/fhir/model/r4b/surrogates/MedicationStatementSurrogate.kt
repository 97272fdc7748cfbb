/*
 * Converts a MedicationStatement to and from a flat serializable form. In this form each primitive
 * field is split into a plain value and an underscore-prefixed Element holding that value's own
 * metadata. fromModel flattens the model: empty lists become null and primitives split into value
 * and element. toModel reverses each step, so a round trip keeps the content, although an empty
 * list and a missing list come back the same.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Dosage
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.MedicationStatement
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Property names follow the JSON keys, with _status, _language and the other underscore fields
 * paired with the field of the same name. medication and subject have no default, so decoding
 * fails when either is absent.
 */
@Serializable
internal data class MedicationStatementSurrogate(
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
  var basedOn: List<Reference>? = null,
  var partOf: List<Reference>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var statusReason: List<CodeableConcept>? = null,
  var category: CodeableConcept? = null,
  var medication: MedicationStatement.Medication,
  var subject: Reference,
  var context: Reference? = null,
  var effective: MedicationStatement.Effective? = null,
  var dateAsserted: String? = null,
  var _dateAsserted: Element? = null,
  var informationSource: Reference? = null,
  var derivedFrom: List<Reference>? = null,
  var reasonCode: List<CodeableConcept>? = null,
  var reasonReference: List<Reference>? = null,
  var note: List<Annotation>? = null,
  var dosage: List<Dosage>? = null,
) {
  fun toModel(): MedicationStatement {
    val id = this.id
    val meta = this.meta
    // Uri.of merges the raw string and its underscore element into one typed value. Code.of on the
    // next line does the same for language.
    val implicitRules = Uri.of(this.implicitRules, this._implicitRules)
    val language = Code.of(this.language, this._language)
    val text = this.text
    // A null list turns into an empty list, so the model never holds null collections. This undoes
    // the ifEmpty { null } in fromModel: for example, basedOn = [] becomes null there and [] again
    // here.
    val contained = this.contained ?: emptyList()
    val extension = this.extension ?: emptyList()
    val modifierExtension = this.modifierExtension ?: emptyList()
    val identifier = this.identifier ?: emptyList()
    val basedOn = this.basedOn ?: emptyList()
    val partOf = this.partOf ?: emptyList()
    // status is the one primitive this method needs. A null status throws at the !! before any
    // value is built. fromCode maps the code string to its enum constant, and Enumeration.of
    // attaches _status to it.
    val status =
      Enumeration.of(
        MedicationStatement.MedicationStatementStatusCodes.fromCode(this.status!!),
        this._status,
      )
    val statusReason = this.statusReason ?: emptyList()
    val category = this.category
    val medication = this.medication
    val subject = this.subject
    val context = this.context
    val effective = this.effective
    // The date string is parsed by FhirDateTime.fromString and then paired with _dateAsserted.
    // fromModel writes the value with toString, so the string that toString produces must be one
    // that fromString reads back.
    val dateAsserted =
      DateTime.of(FhirDateTime.fromString(this.dateAsserted), this._dateAsserted)
    val informationSource = this.informationSource
    val derivedFrom = this.derivedFrom ?: emptyList()
    val reasonCode = this.reasonCode ?: emptyList()
    val reasonReference = this.reasonReference ?: emptyList()
    val note = this.note ?: emptyList()
    val dosage = this.dosage ?: emptyList()
    return MedicationStatement(
      id = id,
      meta = meta,
      implicitRules = implicitRules,
      language = language,
      text = text,
      contained = contained,
      extension = extension,
      modifierExtension = modifierExtension,
      identifier = identifier,
      basedOn = basedOn,
      partOf = partOf,
      status = status,
      statusReason = statusReason,
      category = category,
      medication = medication,
      subject = subject,
      context = context,
      effective = effective,
      dateAsserted = dateAsserted,
      informationSource = informationSource,
      derivedFrom = derivedFrom,
      reasonCode = reasonCode,
      reasonReference = reasonReference,
      note = note,
      dosage = dosage,
    )
  }

  companion object {
    /**
     * Unlike the other primitives, model.status is read without a safe call, but its value can
     * still be null. In that case status is written as null while _status still keeps the element.
     * If such a surrogate reaches toModel, it throws at the status step.
     */
    fun fromModel(model: MedicationStatement): MedicationStatementSurrogate {
      return MedicationStatementSurrogate(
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
        partOf = model.partOf.ifEmpty { null },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        statusReason = model.statusReason.ifEmpty { null },
        category = model.category,
        medication = model.medication,
        subject = model.subject,
        context = model.context,
        effective = model.effective,
        dateAsserted = model.dateAsserted?.value?.toString(),
        _dateAsserted = model.dateAsserted?.toElement(),
        informationSource = model.informationSource,
        derivedFrom = model.derivedFrom.ifEmpty { null },
        reasonCode = model.reasonCode.ifEmpty { null },
        reasonReference = model.reasonReference.ifEmpty { null },
        note = model.note.ifEmpty { null },
        dosage = model.dosage.ifEmpty { null },
      )
    }
  }
}
