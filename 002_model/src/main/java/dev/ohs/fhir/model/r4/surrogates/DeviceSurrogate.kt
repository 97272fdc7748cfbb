/*
 * Converts a FHIR R4 Device between its rich model class and a flat, serializable surrogate whose
 * shape matches the FHIR JSON layout. Each primitive field is stored twice: the bare value (such
 * as manufacturer) and an underscore-prefixed Element (such as _manufacturer) that holds the
 * element's id and extensions. toModel rebuilds the typed wrappers from these pairs, and fromModel
 * splits the wrappers back into them. Lists follow a fixed pairing: a null list in the surrogate
 * becomes an empty list in the model, and an empty model list becomes null in the surrogate, so
 * the two forms round-trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactPoint
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Device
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
import dev.ohs.fhir.model.r4.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ContactPointSerializer
import dev.ohs.fhir.model.r4.serializers.DeviceDeviceNameSerializer
import dev.ohs.fhir.model.r4.serializers.DevicePropertySerializer
import dev.ohs.fhir.model.r4.serializers.DeviceSpecializationSerializer
import dev.ohs.fhir.model.r4.serializers.DeviceUdiCarrierSerializer
import dev.ohs.fhir.model.r4.serializers.DeviceVersionSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
data class DeviceSurrogate(
    var id: String? = null,
    @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    @Serializable(with = ReferenceSerializer::class) var definition: Reference? = null,
    var udiCarrier: List<@Serializable(with = DeviceUdiCarrierSerializer::class) Device.UdiCarrier>? = null,
    var status: String? = null,
    var _status: Element? = null,
    var statusReason: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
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
    var deviceName: List<@Serializable(with = DeviceDeviceNameSerializer::class) Device.DeviceName>? = null,
    var modelNumber: String? = null,
    var _modelNumber: Element? = null,
    var partNumber: String? = null,
    var _partNumber: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
    var specialization: List<@Serializable(with = DeviceSpecializationSerializer::class) Device.Specialization>? = null,
    var version: List<@Serializable(with = DeviceVersionSerializer::class) Device.Version>? = null,
    var property: List<@Serializable(with = DevicePropertySerializer::class) Device.Property>? = null,
    @Serializable(with = ReferenceSerializer::class) var patient: Reference? = null,
    @Serializable(with = ReferenceSerializer::class) var owner: Reference? = null,
    var contact: List<@Serializable(with = ContactPointSerializer::class) ContactPoint>? = null,
    @Serializable(with = ReferenceSerializer::class) var location: Reference? = null,
    var url: String? = null,
    var _url: Element? = null,
    var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
    var safety: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    @Serializable(with = ReferenceSerializer::class) var parent: Reference? = null,
) {
  // Builds the Device in three ways. Primitive pairs are merged through each wrapper type's
  // of(value, element). Nullable lists are replaced by listOf() when absent, because the model's
  // lists are not nullable. Complex values such as meta, text, type and the references are passed
  // through unchanged. For example, a surrogate with lotNumber = "A1" and _lotNumber = null gives
  // lotNumber = String.of("A1", null) in the model. The dates are first parsed with
  // FhirDateTime.fromString before being wrapped by DateTime.of.
  fun toModel(): Device {
    return Device(
        id = id,
        meta = meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        text = text,
        contained = contained ?: listOf(),
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        identifier = identifier ?: listOf(),
        definition = definition,
        udiCarrier = udiCarrier ?: listOf(),
        status =
            status?.let {
              // The status code string is turned into an enum only when it is present.
              // Device.FHIRDeviceStatus.fromCode maps the string to a constant, and Enumeration.of
              // pairs that constant with _status. When status is null the whole field is null, so
              // _status is not consulted on that path.
              Enumeration.of(Device.FHIRDeviceStatus.fromCode(it), _status)
            },
        statusReason = statusReason ?: listOf(),
        distinctIdentifier = dev.ohs.fhir.model.r4.String.of(distinctIdentifier, _distinctIdentifier),
        manufacturer = dev.ohs.fhir.model.r4.String.of(manufacturer, _manufacturer),
        manufactureDate = DateTime.of(FhirDateTime.fromString(manufactureDate), _manufactureDate),
        expirationDate = DateTime.of(FhirDateTime.fromString(expirationDate), _expirationDate),
        lotNumber = dev.ohs.fhir.model.r4.String.of(lotNumber, _lotNumber),
        serialNumber = dev.ohs.fhir.model.r4.String.of(serialNumber, _serialNumber),
        deviceName = deviceName ?: listOf(),
        modelNumber = dev.ohs.fhir.model.r4.String.of(modelNumber, _modelNumber),
        partNumber = dev.ohs.fhir.model.r4.String.of(partNumber, _partNumber),
        type = type,
        specialization = specialization ?: listOf(),
        version = version ?: listOf(),
        property = property ?: listOf(),
        patient = patient,
        owner = owner,
        contact = contact ?: listOf(),
        location = location,
        url = Uri.of(url, _url),
        note = note ?: listOf(),
        safety = safety ?: listOf(),
        parent = parent,
    )
  }
  // The companion holds the reverse conversion, so that a surrogate can be built from a model
  // without an existing instance.
  companion object {
    /**
     * Mirrors toModel field by field. Each primitive wrapper is split into its raw value (.value)
     * and its Element (.toElement()), and both halves are null when the wrapper is null. Status is
     * written as the enum's code string, and the two dates are written with the FhirDateTime's
     * toString, which fromString in toModel parses back. Each list goes through takeIf {
     * it.isNotEmpty() }, so an empty list is stored as null. For example, a model with identifier
     * = listOf() gives identifier = null here, and toModel then turns it back into listOf(). A
     * list with two entries passes through unchanged. Any new list field needs the same treatment,
     * or empty lists will not match up on a round trip.
     */
    fun fromModel(model: Device): DeviceSurrogate {
      return DeviceSurrogate(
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
}
