/*
 * Gives VisionPrescription a flat serializable shape and converts between that shape and the
 * model. Each primitive field is split into its raw value string and an underscore-prefixed
 * Element sibling that holds that value's own metadata. fromModel performs this split, and toModel
 * joins each pair back into a typed value. Optional lists travel as null on the wire and as empty
 * lists in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.VisionPrescription

import kotlinx.serialization.Serializable

/**
 * The serializer sees patient and prescriber as non-null with no default. Decoding therefore fails
 * if either is absent, while every other field may be missing.
 */
@Serializable
internal data class VisionPrescriptionSurrogate(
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
  var created: String? = null,
  var _created: Element? = null,
  var patient: Reference,
  var encounter: Reference? = null,
  var dateWritten: String? = null,
  var _dateWritten: Element? = null,
  var prescriber: Reference,
  var lensSpecification: List<VisionPrescription.LensSpecification>? = null,
) {
  /**
   * Builds the model by joining each value with its Element sibling through Uri.of, Code.of,
   * Enumeration.of or DateTime.of. Missing lists become empty. status must be present, because
   * status!! throws NullPointerException on null before fromCode runs. The created and dateWritten
   * results are asserted non-null in the same way.
   */
  fun toModel(): VisionPrescription =
    VisionPrescription(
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
          VisionPrescription.FinancialResourceStatusCodes.fromCode(status!!),
          _status,
        ),
      created = DateTime.of(FhirDateTime.fromString(created), _created)!!,
      patient = patient,
      encounter = encounter,
      dateWritten = DateTime.of(FhirDateTime.fromString(dateWritten), _dateWritten)!!,
      prescriber = prescriber,
      lensSpecification = lensSpecification.orEmpty(),
    )

  /**
   * fromModel is the inverse of toModel. Dates are written with toString so that
   * FhirDateTime.fromString can read them back. Status is written as its code string so that
   * fromCode can look it up. An empty identifier list becomes null here and returns as an empty
   * list after toModel.
   */
  internal companion object {
    // Empty lists are stored as null so they are left out when serialized.
    fun fromModel(model: VisionPrescription) =
      VisionPrescriptionSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf(List<Resource>::isNotEmpty),
        extension = model.extension.takeIf(List<Extension>::isNotEmpty),
        modifierExtension = model.modifierExtension.takeIf(List<Extension>::isNotEmpty),
        identifier = model.identifier.takeIf(List<Identifier>::isNotEmpty),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        created = model.created.value?.toString(),
        _created = model.created.toElement(),
        patient = model.patient,
        encounter = model.encounter,
        dateWritten = model.dateWritten.value?.toString(),
        _dateWritten = model.dateWritten.toElement(),
        prescriber = model.prescriber,
        lensSpecification = model.lensSpecification.takeIf(List<VisionPrescription.LensSpecification>::isNotEmpty),
      )
  }
}
