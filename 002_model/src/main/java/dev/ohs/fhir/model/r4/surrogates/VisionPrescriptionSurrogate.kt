/*
 * Converts a VisionPrescription model to and from a flat surrogate whose properties follow the
 * FHIR JSON layout, so kotlinx.serialization can encode and decode it. Each primitive, such as
 * status or created, is split into a raw string and an underscore-prefixed Element that holds its
 * id and extensions. toModel joins each pair back into a typed value, and fromModel splits it
 * again. On both paths a null list and an empty list count as the same.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.VisionPrescription
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.serializers.VisionPrescriptionLensSpecificationSerializer
import kotlinx.serialization.Serializable

/**
 * Only patient and prescriber have no default, so decoding fails when either is missing from the
 * input; every other property may be absent and stays null.
 */
@Serializable
public data class VisionPrescriptionSurrogate(
  public var id: String? = null,
  @Serializable(MetaSerializer::class)
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(NarrativeSerializer::class)
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public var created: String? = null,
  public var _created: Element? = null,
  @Serializable(ReferenceSerializer::class)
  public var patient: Reference,
  @Serializable(ReferenceSerializer::class)
  public var encounter: Reference? = null,
  public var dateWritten: String? = null,
  public var _dateWritten: Element? = null,
  @Serializable(ReferenceSerializer::class)
  public var prescriber: Reference,
  public var lensSpecification: List<@Serializable(VisionPrescriptionLensSpecificationSerializer::class)
      VisionPrescription.LensSpecification>? = null
) {
  /**
   * Rebuilds the model by pairing each raw string with its underscore Element. A missing status
   * makes status!! throw a NullPointerException. created and dateWritten throw as well whenever
   * DateTime.of returns null. Null lists become empty lists.
   */
  public fun toModel(): VisionPrescription =
    VisionPrescription(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      status = Enumeration.of(VisionPrescription.FinancialResourceStatusCodes.fromCode(status!!),
          _status),
      created = DateTime.of(FhirDateTime.fromString(created), _created)!!,
      patient = patient,
      encounter = encounter,
      dateWritten = DateTime.of(FhirDateTime.fromString(dateWritten), _dateWritten)!!,
      prescriber = prescriber,
      lensSpecification = lensSpecification ?: listOf()
    )

  public companion object {
    // Splits each typed primitive of the model into its value and its Element; for example, status
    // keeps only its code string in status and the rest in _status. Meta, Narrative and Reference
    // values are handed over as they are.
    public fun fromModel(model: VisionPrescription): VisionPrescriptionSurrogate =
        VisionPrescriptionSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.ifEmpty {
        // An empty list is stored as null, and toModel maps null back to an empty list, so a round
        // trip keeps the list empty.
        null
      },
      extension = model.extension.ifEmpty {
        null
      },
      modifierExtension = model.modifierExtension.ifEmpty {
        null
      },
      identifier = model.identifier.ifEmpty {
        null
      },
      status = model.status.value?.code,
      _status = model.status.toElement(),
      created = model.created.value?.toString(),
      _created = model.created.toElement(),
      patient = model.patient,
      encounter = model.encounter,
      dateWritten = model.dateWritten.value?.toString(),
      _dateWritten = model.dateWritten.toElement(),
      prescriber = model.prescriber,
      lensSpecification = model.lensSpecification.ifEmpty {
        // lensSpecification follows the same rule as the lists above, so an empty list and an
        // absent one both come back from toModel as an empty list.
        null
      }
    )
  }
}
