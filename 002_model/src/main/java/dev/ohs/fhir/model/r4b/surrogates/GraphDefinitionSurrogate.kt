/*
 * Converts between the GraphDefinition model and a flat, serializable mirror of it in which each
 * primitive is stored as two properties: a plain value and an underscore-prefixed Element holding
 * that primitive's id and extensions, as in FHIR JSON. toModel joins each value/Element pair back
 * into one typed primitive with the matching of factory, and fromModel splits every primitive
 * again. Lists are nullable here but non-null in the model, so an absent list and an empty list
 * meet as the same empty model list. The two converters are inverses apart from that list
 * normalisation and the text form of the date.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Boolean
import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.GraphDefinition
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.GraphDefinitionLinkSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import dev.ohs.fhir.model.r4b.terminologies.ResourceType

import kotlinx.serialization.Serializable

/**
 * Every property is a nullable var defaulting to null, so kotlinx.serialization can decode a
 * document that leaves any key out; required fields are only checked later, inside toModel, and
 * the custom serializers named on the list elements handle each nested type.
 */
@Suppress("KDocUnresolvedReference")
@Serializable
data class GraphDefinitionSurrogate(
  var id: kotlin.String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: kotlin.String? = null,
  var _implicitRules: Element? = null,
  var language: kotlin.String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var url: kotlin.String? = null,
  var _url: Element? = null,
  var version: kotlin.String? = null,
  var _version: Element? = null,
  var name: kotlin.String? = null,
  var _name: Element? = null,
  var status: kotlin.String? = null,
  var _status: Element? = null,
  var experimental: kotlin.Boolean? = null,
  var _experimental: Element? = null,
  var date: kotlin.String? = null,
  var _date: Element? = null,
  var publisher: kotlin.String? = null,
  var _publisher: Element? = null,
  var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  var description: kotlin.String? = null,
  var _description: Element? = null,
  var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
  var jurisdiction: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var purpose: kotlin.String? = null,
  var _purpose: Element? = null,
  var start: kotlin.String? = null,
  var _start: Element? = null,
  var profile: kotlin.String? = null,
  var _profile: Element? = null,
  var link: List<@Serializable(with = GraphDefinitionLinkSerializer::class) GraphDefinition.Link>? = null,
) {
  // Builds the model by pairing each value with its Element: for example implicitRules and
  // _implicitRules become one Uri through Uri.of. Null lists become empty lists through orEmpty.
  // The !! on status and start throws NullPointerException when the decoded document has no such
  // value, and the !! after String.of for name throws when that factory yields null, so name,
  // status and start are required in practice. The status and start codes go through
  // PublicationStatus.fromCode and ResourceType.fromCode before being wrapped with their Elements,
  // and date is parsed with FhirDateTime.fromString.
  fun toModel(): GraphDefinition =
    GraphDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      url = Uri.of(value = url, element = _url),
      version = String.of(value = version, element = _version),
      name = String.of(value = name, element = _name)!!,
      status =
        Enumeration.of(
          value = PublicationStatus.fromCode(status!!),
          element = _status,
        ),
      experimental = Boolean.of(value = experimental, element = _experimental),
      date = DateTime.of(value = FhirDateTime.fromString(date), element = _date),
      publisher = String.of(value = publisher, element = _publisher),
      contact = contact.orEmpty(),
      description = Markdown.of(value = description, element = _description),
      useContext = useContext.orEmpty(),
      jurisdiction = jurisdiction.orEmpty(),
      purpose = Markdown.of(value = purpose, element = _purpose),
      start =
        Enumeration.of(
          value = ResourceType.fromCode(start!!),
          element = _start,
        ),
      profile = Canonical.of(value = profile, element = _profile),
      link = link.orEmpty(),
    )

  // Holds the model-to-surrogate direction, so that callers can build a surrogate without first
  // making an empty instance.
  companion object {
    // Splits each optional primitive with safe calls, so a missing model field leaves both its
    // value and its Element null. Non-nullable fields such as name, status and start are read
    // directly. Empty lists become null through takeIf, so, for example, a model with no contacts
    // gives contact = null, which the serializer can drop, and toModel turns it back into an empty
    // list. The date is written with toString on its value, and enum fields are stored by their
    // code.
    fun fromModel(model: GraphDefinition): GraphDefinitionSurrogate =
      GraphDefinitionSurrogate(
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
        url = model.url?.value,
        _url = model.url?.toElement(),
        version = model.version?.value,
        _version = model.version?.toElement(),
        name = model.name.value,
        _name = model.name.toElement(),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        experimental = model.experimental?.value,
        _experimental = model.experimental?.toElement(),
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        publisher = model.publisher?.value,
        _publisher = model.publisher?.toElement(),
        contact = model.contact.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        useContext = model.useContext.takeIf { it.isNotEmpty() },
        jurisdiction = model.jurisdiction.takeIf { it.isNotEmpty() },
        purpose = model.purpose?.value,
        _purpose = model.purpose?.toElement(),
        start = model.start.value?.code,
        _start = model.start.toElement(),
        profile = model.profile?.value,
        _profile = model.profile?.toElement(),
        link = model.link.takeIf { it.isNotEmpty() },
      )
  }
}
