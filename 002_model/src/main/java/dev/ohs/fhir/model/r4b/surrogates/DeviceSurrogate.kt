/*
 * Converts a Device resource to and from a flat, serializable shape, so kotlinx.serialization can
 * read and write it while the Device model keeps its own typed fields. Decoding fills a
 * DeviceSurrogate from JSON and then calls toModel. Encoding calls fromModel and serializes the
 * result. Each primitive field is carried as two properties, a raw string and an
 * underscore-prefixed Element, following the FHIR JSON convention of a sibling property for a
 * primitive's extra data, and the two are recombined on the way back. Lists are nullable here but
 * non-null in the model, so absence and emptiness map to each other in both directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactPoint
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Device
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
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4b.serializers.DeviceDeviceNameSerializer
import dev.ohs.fhir.model.r4b.serializers.DevicePropertySerializer
import dev.ohs.fhir.model.r4b.serializers.DeviceSpecializationSerializer
import dev.ohs.fhir.model.r4b.serializers.DeviceUdiCarrierSerializer
import dev.ohs.fhir.model.r4b.serializers.DeviceVersionSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable var defaulting to null, so a JSON object that omits any of them
 * still decodes. Serializers are attached per property, and for lists to the element type, so each
 * nested FHIR type is routed through its named serializer. Property names match the JSON keys,
 * including the underscore-prefixed partners of primitive fields.
 */
@Serializable
internal data class DeviceSurrogate(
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
  @Serializable(ReferenceSerializer::class) var definition: Reference? = null,
  var udiCarrier: List<@Serializable(DeviceUdiCarrierSerializer::class) Device.UdiCarrier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var statusReason: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  var distinctIdentifier: String? = null,
  var _distinctIdentifier: Element? = null,
  var manufacturer: String? = null,
  var _manufacturer: Element? = null,
  var manufactureDate: String? = null,
  var _manufactureDate: Element? = null,
  var expirationDate: String? = null,
  var _expirationDate: Element? = null,
  var lotNumber: String? = null,
  var _lotNumber: Element? = null,
  var serialNumber: String? = null,
  var _serialNumber: Element? = null,
  var deviceName: List<@Serializable(DeviceDeviceNameSerializer::class) Device.DeviceName>? = null,
  var modelNumber: String? = null,
  var _modelNumber: Element? = null,
  var partNumber: String? = null,
  var _partNumber: Element? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var specialization: List<@Serializable(DeviceSpecializationSerializer::class) Device.Specialization>? = null,
  var version: List<@Serializable(DeviceVersionSerializer::class) Device.Version>? = null,
  var property: List<@Serializable(DevicePropertySerializer::class) Device.Property>? = null,
  @Serializable(ReferenceSerializer::class) var patient: Reference? = null,
  @Serializable(ReferenceSerializer::class) var owner: Reference? = null,
  var contact: List<@Serializable(ContactPointSerializer::class) ContactPoint>? = null,
  @Serializable(ReferenceSerializer::class) var location: Reference? = null,
  var url: String? = null,
  var _url: Element? = null,
  var note: List<@Serializable(AnnotationSerializer::class) Annotation>? = null,
  var safety: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(ReferenceSerializer::class) var parent: Reference? = null,
) {
  // Builds the model by pairing each raw value with its underscore Element through the type's of
  // factory, and by replacing each missing list with an empty one, so an absent "identifier" and
  // an empty one both yield an empty list. The FHIR String type is written fully qualified because
  // the plain name String here means kotlin.String, which the surrogate's own properties use.
  // Status is built only when a code string is present: the code goes through
  // Device.FHIRDeviceStatus.fromCode and is wrapped with _status, while a null code leaves status
  // null. Dates are parsed from their text with FhirDateTime.fromString.
  fun toModel(): Device =
    Device(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      definition = definition,
      udiCarrier = udiCarrier ?: emptyList(),
      status =
        status?.let { code ->
          Enumeration.of(Device.FHIRDeviceStatus.fromCode(code), _status)
        },
      statusReason = statusReason ?: emptyList(),
      distinctIdentifier = dev.ohs.fhir.model.r4b.String.of(distinctIdentifier, _distinctIdentifier),
      manufacturer = dev.ohs.fhir.model.r4b.String.of(manufacturer, _manufacturer),
      manufactureDate = DateTime.of(FhirDateTime.fromString(manufactureDate), _manufactureDate),
      expirationDate = DateTime.of(FhirDateTime.fromString(expirationDate), _expirationDate),
      lotNumber = dev.ohs.fhir.model.r4b.String.of(lotNumber, _lotNumber),
      serialNumber = dev.ohs.fhir.model.r4b.String.of(serialNumber, _serialNumber),
      deviceName = deviceName ?: emptyList(),
      modelNumber = dev.ohs.fhir.model.r4b.String.of(modelNumber, _modelNumber),
      partNumber = dev.ohs.fhir.model.r4b.String.of(partNumber, _partNumber),
      type = type,
      specialization = specialization ?: emptyList(),
      version = version ?: emptyList(),
      property = property ?: emptyList(),
      patient = patient,
      owner = owner,
      contact = contact ?: emptyList(),
      location = location,
      url = Uri.of(url, _url),
      note = note ?: emptyList(),
      safety = safety ?: emptyList(),
      parent = parent,
    )

  // Holds the inverse conversion, so it can be called on a Device without an existing surrogate.
  companion object {
    // Splits each primitive into two parts: its value goes to the plain property and toElement of
    // the same object goes to the underscore property. A null primitive sets both to null. Status
    // is stored as the enum's code string and dates as value.toString(), the forms toModel reads
    // back. Empty lists become null through takeIf, the reverse of toModel's empty-list defaults:
    // a Device with no notes gives note = null here, which toModel turns back into an empty list.
    // Reference, CodeableConcept, Meta and Narrative fields are passed through as the same
    // objects, not copied.
    fun fromModel(model: Device): DeviceSurrogate =
      DeviceSurrogate(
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
        definition = model.definition,
        udiCarrier = model.udiCarrier.takeIf { it.isNotEmpty() },
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        statusReason = model.statusReason.takeIf { it.isNotEmpty() },
        distinctIdentifier = model.distinctIdentifier?.value,
        _distinctIdentifier = model.distinctIdentifier?.toElement(),
        manufacturer = model.manufacturer?.value,
        _manufacturer = model.manufacturer?.toElement(),
        manufactureDate = model.manufactureDate?.value?.toString(),
        _manufactureDate = model.manufactureDate?.toElement(),
        expirationDate = model.expirationDate?.value?.toString(),
        _expirationDate = model.expirationDate?.toElement(),
        lotNumber = model.lotNumber?.value,
        _lotNumber = model.lotNumber?.toElement(),
        serialNumber = model.serialNumber?.value,
        _serialNumber = model.serialNumber?.toElement(),
        deviceName = model.deviceName.takeIf { it.isNotEmpty() },
        modelNumber = model.modelNumber?.value,
        _modelNumber = model.modelNumber?.toElement(),
        partNumber = model.partNumber?.value,
        _partNumber = model.partNumber?.toElement(),
        type = model.type,
        specialization = model.specialization.takeIf { it.isNotEmpty() },
        version = model.version.takeIf { it.isNotEmpty() },
        property = model.property.takeIf { it.isNotEmpty() },
        patient = model.patient,
        owner = model.owner,
        contact = model.contact.takeIf { it.isNotEmpty() },
        location = model.location,
        url = model.url?.value,
        _url = model.url?.toElement(),
        note = model.note.takeIf { it.isNotEmpty() },
        safety = model.safety.takeIf { it.isNotEmpty() },
        parent = model.parent,
      )
  }
}
