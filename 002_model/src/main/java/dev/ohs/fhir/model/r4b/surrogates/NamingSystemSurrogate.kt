package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.NamingSystem
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NamingSystemUniqueIdSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus

import kotlinx.serialization.Serializable

/**
 * A serializable/deserializable representation of the FHIR NamingSystem resource.
 *
 * This class is used to handle the serialization and deserialization of the NamingSystem resource in FHIR.
 *
 * @property id The unique logical identifier for the NamingSystem resource (Resource.id).
 * @property meta Metadata about the NamingSystem resource version/profile (Resource.meta).
 * @property implicitRules Rules under which this content was created (Resource.implicitRules).
 * @property _implicitRules Additional data for the implicitRules element.
 * @property language Language of the resource content (Resource.language).
 * @property _language Additional data for the language element.
 * @property text Text summary of the resource, for human interpretation (DomainResource.text).
 * @property contained Contained, inline Resources (DomainResource.contained).
 * @property extension Additional content defined by implementations (DomainResource.extension).
 * @property modifierExtension Extensions that cannot be ignored (DomainResource.modifierExtension).
 * @property name Human-readable name (NamingSystem.name).
 * @property _name Additional data for the name element.
 * @property status Publication status of the NamingSystem (NamingSystem.status).
 * @property _status Additional data for the status element.
 * @property kind Code system, id type, or other (NamingSystem.kind).
 * @property _kind Additional data for the kind element.
 * @property date Date last changed (NamingSystem.date).
 * @property _date Additional data for the date element.
 * @property publisher Name of the publisher (NamingSystem.publisher).
 * @property _publisher Additional data for the publisher element.
 * @property contact Contact details of the publisher (NamingSystem.contact).
 * @property responsible Who maintains system namespace? (NamingSystem.responsible).
 * @property _responsible Additional data for the responsible element.
 * @property type e.g. driver, provider, patient, bank (NamingSystem.type).
 * @property description Natural language description of the naming system (NamingSystem.description).
 * @property _description Additional data for the description element.
 * @property useContext The context that the content is intended to support (NamingSystem.useContext).
 * @property jurisdiction Intended jurisdiction for naming system (if applicable) (NamingSystem.jurisdiction).
 * @property usage How/where is it used (NamingSystem.usage).
 * @property _usage Additional data for the usage element.
 * @property uniqueId Unique identifiers used for system (NamingSystem.uniqueId).
 */
@Serializable
data class NamingSystemSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  var meta: Meta? = null,

  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,

  @Serializable(with = NarrativeSerializer::class)
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  var name: String? = null,
  var _name: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  var kind: String? = null,
  var _kind: Element? = null,
  var date: String? = null,
  var _date: Element? = null,
  var publisher: String? = null,
  var _publisher: Element? = null,
  var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  var responsible: String? = null,
  var _responsible: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
  var jurisdiction: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var usage: String? = null,
  var _usage: Element? = null,
  var uniqueId: List<@Serializable(with = NamingSystemUniqueIdSerializer::class) NamingSystem.UniqueId>? = null
) {
  // fromModel reads name, status, kind and date without a safe call, while the optional fields use
  // ?.; this matches the required fields that toModel asserts.
  companion object {
    /**
     * Converts a NamingSystem model object to a NamingSystemSurrogate.
     *
     * @param model The NamingSystem model object to convert.
     * @return The resulting NamingSystemSurrogate object.
     */
    fun fromModel(model: NamingSystem): NamingSystemSurrogate {
      // Each primitive is split into a value field and an underscore field holding the Element,
      // matching the FHIR JSON convention where "name" carries the value and "_name" carries its
      // id and extensions. Empty model lists become null here, so the serialized output omits
      // those keys instead of writing empty arrays. That keeps a model to surrogate to model round
      // trip equal.
      return NamingSystemSurrogate(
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
        name = model.name.value,
        _name = model.name.toElement(),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        kind = model.kind.value?.code,
        _kind = model.kind.toElement(),
        date = model.date.value?.toString(),
        _date = model.date.toElement(),
        publisher = model.publisher?.value,
        _publisher = model.publisher?.toElement(),
        contact = model.contact.takeIf { it.isNotEmpty() },
        responsible = model.responsible?.value,
        _responsible = model.responsible?.toElement(),
        type = model.type,
        description = model.description?.value,
        _description = model.description?.toElement(),
        useContext = model.useContext.takeIf { it.isNotEmpty() },
        jurisdiction = model.jurisdiction.takeIf { it.isNotEmpty() },
        usage = model.usage?.value,
        _usage = model.usage?.toElement(),
        uniqueId = model.uniqueId.takeIf { it.isNotEmpty() },
      )
    }
  }

  /**
   * Converts this NamingSystemSurrogate instance to a NamingSystem model object.
   *
   * @return The resulting NamingSystem model object.
   */
  fun toModel(): NamingSystem {
    // name, status, kind and date are required in the model, so a surrogate missing any of them
    // fails here with a NullPointerException from the !! operators rather than producing a partial
    // NamingSystem. status and kind are checked before the enum lookup, so the code is never given
    // null. For name and date, the result of of(...) is asserted after the call. The optional
    // fields pass value and Element straight to of(...) with no such check. Null lists turn back
    // into empty lists, reversing the takeIf in fromModel.
    return NamingSystem(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
      status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
      kind = Enumeration.of(NamingSystem.NamingSystemType.fromCode(kind!!), _kind),
      date = DateTime.of(FhirDateTime.fromString(date), _date)!!,
      publisher = dev.ohs.fhir.model.r4b.String.of(publisher, _publisher),
      contact = contact ?: emptyList(),
      responsible = dev.ohs.fhir.model.r4b.String.of(responsible, _responsible),
      type = type,
      description = Markdown.of(description, _description),
      useContext = useContext ?: emptyList(),
      jurisdiction = jurisdiction ?: emptyList(),
      usage = dev.ohs.fhir.model.r4b.String.of(usage, _usage),
      uniqueId = uniqueId ?: emptyList()
    )
  }
}
