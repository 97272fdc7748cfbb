/*
 * Converts a ConceptMap resource to and from a flat shape that kotlinx.serialization can encode
 * directly, following FHIR JSON's split of each primitive into a value and an underscore-prefixed
 * element. ConceptMapSurrogate holds that shape, fromModel fills it from a ConceptMap, and toModel
 * rebuilds one from it. Each primitive's value and its underscore Element are passed together to
 * the matching wrapper's of function. Complex fields pass through unchanged and are encoded by the
 * serializers named in their annotations. Lists are nullable here but non-null in the model, so an
 * empty list becomes null on the way out and null becomes an empty list on the way in.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Boolean as FhirBoolean
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ConceptMap
import dev.ohs.fhir.model.r4.ContactDetail
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.String as FhirString
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ConceptMapGroupSerializer
import dev.ohs.fhir.model.r4.serializers.ConceptMapSourceSerializer
import dev.ohs.fhir.model.r4.serializers.ConceptMapTargetSerializer
import dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts input where any key is absent. Each plain
 * value field such as url sits beside an underscore field such as _url that carries the
 * primitive's element data, and the two are always read and written as a pair. Complex fields and
 * list entries name their serializer through the annotation, so nested ConceptMap parts, contacts,
 * identifiers and extensions are encoded by those serializers.
 */
@Serializable
internal data class ConceptMapSurrogate(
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
    var extension: List<
            @Serializable(with = ExtensionSerializer::class) Extension,
    >? = null,
    var modifierExtension: List<
            @Serializable(with = ExtensionSerializer::class) Extension,
    >? = null,
    var url: String? = null,
    var _url: Element? = null,
    @Serializable(with = IdentifierSerializer::class)
    var identifier: Identifier? = null,
    var version: String? = null,
    var _version: Element? = null,
    var name: String? = null,
    var _name: Element? = null,
    var title: String? = null,
    var _title: Element? = null,
    var status: String? = null,
    var _status: Element? = null,
    var experimental: Boolean? = null,
    var _experimental: Element? = null,
    var date: String? = null,
    var _date: Element? = null,
    var publisher: String? = null,
    var _publisher: Element? = null,
    var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
    var description: String? = null,
    var _description: Element? = null,
    var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
    var jurisdiction: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    var purpose: String? = null,
    var _purpose: Element? = null,
    var copyright: String? = null,
    var _copyright: Element? = null,
    @Serializable(with = ConceptMapSourceSerializer::class)
    var source: ConceptMap.Source? = null,
    @Serializable(with = ConceptMapTargetSerializer::class)
    var target: ConceptMap.Target? = null,
    var group: List<@Serializable(with = ConceptMapGroupSerializer::class) ConceptMap.Group>? = null,
) {
  // Builds the model by pairing each value with its element. Status is the only primitive
  // unwrapped with !!, so a surrogate with a null status throws NullPointerException here even
  // when _status is set; every other value is passed on as nullable. The status code text is
  // mapped through PublicationStatus.fromCode before wrapping, and the date string is parsed by
  // FhirDateTime.fromString. Null lists are replaced with empty lists, so none of the model's
  // collections is null.
  fun toModel(): ConceptMap = ConceptMap(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      url = Uri.of(url, _url),
      identifier = identifier,
      version = FhirString.of(version, _version),
      name = FhirString.of(name, _name),
      title = FhirString.of(title, _title),
      status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
      experimental = FhirBoolean.of(experimental, _experimental),
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      publisher = FhirString.of(publisher, _publisher),
      contact = contact ?: emptyList(),
      description = Markdown.of(description, _description),
      useContext = useContext ?: emptyList(),
      jurisdiction = jurisdiction ?: emptyList(),
      purpose = Markdown.of(purpose, _purpose),
      copyright = Markdown.of(copyright, _copyright),
      source = source,
      target = target,
      group = group ?: emptyList(),
  )

  companion object {
    // Reverses toModel: each primitive's value and its toElement output go to separate fields, and
    // the date is written back in its toString form. Status is read without a null check because
    // the model declares it non-null, though its inner value may still be null, leaving status
    // null while _status is filled. Empty lists become null through ifEmpty, so a model with no
    // contacts goes to null and comes back as an empty list.
    fun fromModel(model: ConceptMap): ConceptMapSurrogate = ConceptMapSurrogate(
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
        url = model.url?.value,
        _url = model.url?.toElement(),
        identifier = model.identifier,
        version = model.version?.value,
        _version = model.version?.toElement(),
        name = model.name?.value,
        _name = model.name?.toElement(),
        title = model.title?.value,
        _title = model.title?.toElement(),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        experimental = model.experimental?.value,
        _experimental = model.experimental?.toElement(),
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        publisher = model.publisher?.value,
        _publisher = model.publisher?.toElement(),
        contact = model.contact.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        useContext = model.useContext.ifEmpty { null },
        jurisdiction = model.jurisdiction.ifEmpty { null },
        purpose = model.purpose?.value,
        _purpose = model.purpose?.toElement(),
        copyright = model.copyright?.value,
        _copyright = model.copyright?.toElement(),
        source = model.source,
        target = model.target,
        group = model.group.ifEmpty { null },
    )
  }
}
