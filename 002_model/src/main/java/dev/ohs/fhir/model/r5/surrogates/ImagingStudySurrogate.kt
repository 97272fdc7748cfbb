/*
 * Holds ImagingStudy in a flat shape that kotlinx.serialization can encode and decode, and
 * converts between that shape and the ImagingStudy model. Each primitive field of the model is
 * split into two properties: a plain value, and an underscore-prefixed Element that carries the
 * rest of the primitive's data. toModel joins each pair back into one model primitive, and
 * fromModel splits them again. Lists are nullable here but non-null in the model, so an absent
 * list and an empty list mean the same thing once the data has passed through either direction.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.ImagingStudy
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.ImagingStudySeriesSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property except subject has a null default, so subject is the only field a decoder must
 * find, and decoding fails when it is missing. Complex values are routed through their named
 * serializers, both on single properties and on list elements.
 */
@Serializable
public data class ImagingStudySurrogate(
  public var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public var modality: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var subject: Reference,
  @Serializable(with = ReferenceSerializer::class)
  public var encounter: Reference? = null,
  public var started: String? = null,
  public var _started: Element? = null,
  public var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  public var partOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var referrer: Reference? = null,
  public var endpoint: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  public var numberOfSeries: Int? = null,
  public var _numberOfSeries: Element? = null,
  public var numberOfInstances: Int? = null,
  public var _numberOfInstances: Element? = null,
  public var procedure: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var location: Reference? = null,
  public var reason: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
  public var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var series: List<@Serializable(with = ImagingStudySeriesSerializer::class) ImagingStudy.Series>? = null,
) {
  // Each null list becomes emptyList() here, and each value and Element pair is passed together to
  // the matching primitive type's of() factory. status is forced non-null with !!, so calling this
  // on a surrogate with no status throws NullPointerException before the model is built. The
  // status string is mapped to ImagingStudyStatus through fromCode, while started is first parsed
  // by FhirDateTime.fromString and then wrapped by DateTime.of along with _started. description
  // uses the fully qualified dev.ohs.fhir.model.r5.String so that it is not resolved to
  // kotlin.String.
  public fun toModel(): ImagingStudy = ImagingStudy(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: emptyList(),
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    identifier = identifier ?: emptyList(),
    status = Enumeration.of(ImagingStudy.ImagingStudyStatus.fromCode(this.status!!), _status),
    modality = modality ?: emptyList(),
    subject = subject,
    encounter = encounter,
    started = DateTime.of(FhirDateTime.fromString(this.started), _started),
    basedOn = basedOn ?: emptyList(),
    partOf = partOf ?: emptyList(),
    referrer = referrer,
    endpoint = endpoint ?: emptyList(),
    numberOfSeries = UnsignedInt.of(numberOfSeries, _numberOfSeries),
    numberOfInstances = UnsignedInt.of(numberOfInstances, _numberOfInstances),
    procedure = procedure ?: emptyList(),
    location = location,
    reason = reason ?: emptyList(),
    note = note ?: emptyList(),
    description = dev.ohs.fhir.model.r5.String.of(description, _description),
    series = series ?: emptyList(),
  )

  public companion object {
    // This is the inverse of toModel. Each list goes through takeIf { it.isNotEmpty() }, so an
    // empty list is stored as null, which matches the property's default. For example, a model
    // with no notes yields note = null, and toModel turns that back into emptyList(). Optional
    // primitives give both value and toElement() through ?., so an absent primitive leaves both
    // halves null. status is read without ?. because the model's status is not nullable, although
    // its value, and therefore the status code, may still be null. started is stored as the
    // toString() of its value.
    public fun fromModel(model: ImagingStudy): ImagingStudySurrogate = ImagingStudySurrogate(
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
      modality = model.modality.takeIf { it.isNotEmpty() },
      subject = model.subject,
      encounter = model.encounter,
      started = model.started?.value?.toString(),
      _started = model.started?.toElement(),
      basedOn = model.basedOn.takeIf { it.isNotEmpty() },
      partOf = model.partOf.takeIf { it.isNotEmpty() },
      referrer = model.referrer,
      endpoint = model.endpoint.takeIf { it.isNotEmpty() },
      numberOfSeries = model.numberOfSeries?.value,
      _numberOfSeries = model.numberOfSeries?.toElement(),
      numberOfInstances = model.numberOfInstances?.value,
      _numberOfInstances = model.numberOfInstances?.toElement(),
      procedure = model.procedure.takeIf { it.isNotEmpty() },
      location = model.location,
      reason = model.reason.takeIf { it.isNotEmpty() },
      note = model.note.takeIf { it.isNotEmpty() },
      description = model.description?.value,
      _description = model.description?.toElement(),
      series = model.series.takeIf { it.isNotEmpty() },
    )
  }
}
