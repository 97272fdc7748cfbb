package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Instant
import dev.ohs.fhir.model.r4b.Media
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MediaCreatedSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Flat shape of a Media resource as it is read and written. Each primitive is split into a value
 * field and an underscore Element field that carries that primitive's id and extensions, so either
 * half can be present without the other. Lists are nullable so that absent lists are left out, and
 * content is the only parameter without a default, so decoding fails when it is missing.
 */
@Serializable
public data class MediaSurrogate(

  var id: String? = null,

  @Serializable(with = MetaSerializer::class)
  var meta: Meta? = null,

  /** A reference to a set of rules that were followed when the resource was constructed, and which must be understood when processing the content. */
  var implicitRules: String? = null,

  /** Extensions for implicitRules */
  var _implicitRules: Element? = null,

  /** The base language in which the resource is written. */
  var language: String? = null,

  /** Extensions for language */
  var _language: Element? = null,

  /** A human-readable narrative that contains a summary of the resource and can be used to represent the content of the resource to a human. The narrative need not encode all the structured data, but is required to contain sufficient detail to make it &quot;clinically safe&quot; for a human to just read the narrative. Resource definitions may define what content should be represented in the narrative to ensure clinical safety. */
  @Serializable(with = NarrativeSerializer::class)
  var text: Narrative? = null,

  /** These resources do not have an independent existence apart from the resource that contains them - they cannot be identified independently, and nor can they have their own independent transaction scope. */
  var contained: List<Resource>? = null,

  /** May be used to represent additional information that is not part of the basic definition of the resource. To make the use of extensions safe and manageable, there is a strict set of governance  applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. */
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /** May be used to represent additional information that is not part of the basic definition of the resource and that modifies the understanding of the element that contains it and/or the understanding of the containing element&#39;s descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer is allowed to define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.

Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself). */
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  /** Identifiers associated with the image - these may include identifiers for the image itself, identifiers for the context of its collection (e.g. series ids) and context ids such as accession numbers or other workflow identifiers. */
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,

  /** A procedure that is fulfilled in whole or in part by the creation of this media. */
  var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,

  /** A larger event of which this particular event is a component or step. */
  var partOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,

  /** The current state of the {{title}}. */
  var status: String? = null,

  /** Extensions for status */
  var _status: Element? = null,

  /** A code that classifies whether the media is an image, video or audio recording or some other media category. */
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,

  /** Details of the type of the media - usually, how it was acquired (what type of device). If images sourced from a endoscope, échocardiogram, or an MRI or CT scan.  Presence of a dicom code suggests that the image is DICOM compliant  and may technically be bound to a DICOM dataset per DICOM PS3.19 (see http://dicom.nema.org/medical/dicom/current/output/html/part19.html). */
  @Serializable(with = CodeableConceptSerializer::class)
  var modality: CodeableConcept? = null,

  /** The name of the imaging view e.g. Lateral or Antero-posterior (AP). */
  @Serializable(with = CodeableConceptSerializer::class)
  var view: CodeableConcept? = null,

  /** Who/What this Media is a record of. */
  @Serializable(with = ReferenceSerializer::class)
  var subject: Reference? = null,

  /** The encounter that establishes the context for this media. */
  @Serializable(with = ReferenceSerializer::class)
  var encounter: Reference? = null,

  /** The date and time(s) at which the media was collected. */
  @Serializable(with = MediaCreatedSerializer::class)
  var created: Media.Created? = null,

  /** The date and time this version of the media was made available to providers, typically after having been reviewed. */
  var issued: String? = null,

  /** Extensions for issued */
  var _issued: Element? = null,

  /** The person who administered the collection of the image. */
  @Serializable(with = ReferenceSerializer::class)
  var operator: Reference? = null,

  /** Describes why the event occurred in coded or textual form. */
  var reasonCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,

  /** Indicates the site on the subject's body where the observation was made (i.e. the target site). */
  @Serializable(with = CodeableConceptSerializer::class)
  var bodySite: CodeableConcept? = null,

  /** The name of the device / manufacturer of the device  that was used to make the recording. */
  var deviceName: String? = null,

  /** Extensions for deviceName */
  var _deviceName: Element? = null,

  /** The device used to collect the media. */
  @Serializable(with = ReferenceSerializer::class)
  var device: Reference? = null,

  /** Height of the image in pixels (photo/video). */
  var height: Int? = null,

  /** Extensions for height */
  var _height: Element? = null,

  /** Width of the image in pixels (photo/video). */
  var width: Int? = null,

  /** Extensions for width */
  var _width: Element? = null,

  /** The number of frames in a photo. This is used with a multi-page fax, or an imaging acquisition context that takes multiple slices in a single image, or an animated gif. If there is more than one frame, this SHALL have a value in order to alert interface software that a multi-frame capable rendering widget is required. */
  var frames: Int? = null,

  /** Extensions for frames */
  var _frames: Element? = null,

  /** The duration of the recording in seconds - for audio and video. */
  @Serializable(with = DoubleSerializer::class)
  var duration: Double? = null,

  /** Extensions for duration */
  var _duration: Element? = null,

  /** The actual content of the media - inline or by direct reference to the media source file. */
  @Serializable(with = AttachmentSerializer::class)
  var content: Attachment,

  /** Comments made about the media by the performer, subject or other participants. */
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null
) {
  // Rebuilds the typed model from the flat fields. Status must be present: the non-null assertion
  // throws a NullPointerException when it is missing, before any other field is used. Missing
  // lists become empty lists, so the model never holds a null list.
  public fun toModel(): Media {
    // Each primitive is rebuilt from its value together with its underscore Element through the
    // matching wrapper type. For example, height and _height become one PositiveInt, and issued is
    // parsed from its string form before it is wrapped as an Instant.
    return Media(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      basedOn = basedOn.orEmpty(),
      partOf = partOf.orEmpty(),
      status = Enumeration.of(Media.EventStatus.fromCode(status!!), _status),
      type = type,
      modality = modality,
      view = view,
      subject = subject,
      encounter = encounter,
      created = created,
      issued = Instant.of(FhirDateTime.fromString(issued), _issued),
      operator = operator,
      reasonCode = reasonCode.orEmpty(),
      bodySite = bodySite,
      deviceName = dev.ohs.fhir.model.r4b.String.of(deviceName, _deviceName),
      device = device,
      height = PositiveInt.of(height, _height),
      width = PositiveInt.of(width, _width),
      frames = PositiveInt.of(frames, _frames),
      duration = Decimal.of(duration, _duration),
      content = content,
      note = note.orEmpty(),
    )
  }

  // Gives the reverse mapping, so a model and its surrogate convert in both directions.
  public companion object {
    /**
     * Splits each wrapped primitive in the model back into a plain value and an Element. When a
     * wrapper is null, both halves are null. Empty lists become null, so toModel turns them back
     * into empty lists, and an empty list cannot be told apart from an absent one after a round
     * trip.
     */
    public fun fromModel(model: Media): MediaSurrogate {
      // Status is read without a null check on the wrapper itself, but its code may still be null.
      // In that case toModel fails on the status assertion when the result is converted back.
      return MediaSurrogate(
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
        type = model.type,
        modality = model.modality,
        view = model.view,
        subject = model.subject,
        encounter = model.encounter,
        created = model.created,
        issued = model.issued?.value?.toString(),
        _issued = model.issued?.toElement(),
        operator = model.operator,
        reasonCode = model.reasonCode.ifEmpty { null },
        bodySite = model.bodySite,
        deviceName = model.deviceName?.value,
        _deviceName = model.deviceName?.toElement(),
        device = model.device,
        height = model.height?.value,
        _height = model.height?.toElement(),
        width = model.width?.value,
        _width = model.width?.toElement(),
        frames = model.frames?.value,
        _frames = model.frames?.toElement(),
        duration = model.duration?.value?.toString()?.toDouble(),
        _duration = model.duration?.toElement(),
        content = model.content,
        note = model.note.ifEmpty { null },
      )
    }
  }
}
