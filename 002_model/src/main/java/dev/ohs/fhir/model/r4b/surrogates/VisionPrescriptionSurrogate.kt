/*
 * Converts a VisionPrescription model to and from a flat class that kotlinx.serialization can
 * encode. Each primitive field is split into a plain value string and an underscore-prefixed
 * Element taken from the primitive's toElement(). fromModel does this split, and toModel joins the
 * pair back together through each type's of factory. Nested types such as Meta, Reference and lens
 * specifications are encoded by the serializers named in their annotations. An empty list on the
 * model side becomes null here, and a null list becomes empty again on the way back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.VisionPrescription
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.VisionPrescriptionLensSpecificationSerializer

import kotlinx.serialization.Serializable

/**
 * Only patient and prescriber have no default value, so decoding fails if either key is absent.
 * Every other property may be missing and then stays null.
 */
@Serializable
data class VisionPrescriptionSurrogate(
  var id: String? = null,
  @Serializable(MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var created: String? = null,
  var _created: Element? = null,
  @Serializable(ReferenceSerializer::class) var patient: Reference,
  @Serializable(ReferenceSerializer::class) var encounter: Reference? = null,
  var dateWritten: String? = null,
  var _dateWritten: Element? = null,
  @Serializable(ReferenceSerializer::class) var prescriber: Reference,
  var lensSpecification: List<@Serializable(VisionPrescriptionLensSpecificationSerializer::class)
  VisionPrescription.LensSpecification>? = null,
) {
  companion object {
    /**
     * The status is stored as its code string, and created and dateWritten are stored as the
     * toString of their values. Each string is null when the model's value is null. Empty lists
     * become null, so they encode the same way as the null default.
     */
    fun fromModel(model: VisionPrescription): VisionPrescriptionSurrogate {
      return VisionPrescriptionSurrogate(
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
        created = model.created.value?.toString(),
        _created = model.created.toElement(),
        patient = model.patient,
        encounter = model.encounter,
        dateWritten = model.dateWritten.value?.toString(),
        _dateWritten = model.dateWritten.toElement(),
        prescriber = model.prescriber,
        lensSpecification = model.lensSpecification.takeIf { it.isNotEmpty() },
      )
    }
  }

  /**
   * status!! throws when the status value is absent, even if _status holds an Element. The two !!
   * on DateTime.of throw whenever of returns null for created or dateWritten.
   */
  fun toModel(): VisionPrescription {
    // Every list falls back to emptyList(), so the model never receives a null list.
    return VisionPrescription(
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
          VisionPrescription.FinancialResourceStatusCodes.fromCode(status!!),
          _status,
        ),
      created = DateTime.of(FhirDateTime.fromString(created), _created)!!,
      patient = patient,
      encounter = encounter,
      dateWritten = DateTime.of(FhirDateTime.fromString(dateWritten), _dateWritten)!!,
      prescriber = prescriber,
      lensSpecification = lensSpecification ?: emptyList(),
    )
  }
}
