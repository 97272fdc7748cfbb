/*
 * Maps a GraphDefinition resource to and from a flat serializable shape in which each primitive
 * field is split into a raw value and an underscore-prefixed Element twin. toModel rebuilds typed
 * wrappers from each pair. fromModel splits each wrapper back into its value and its toElement()
 * result. Lists travel as nullable on the surrogate and as non-null on the model, so an empty list
 * becomes null on the way out and comes back as an empty list through orEmpty.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactDetail
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.GraphDefinition
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import dev.ohs.fhir.model.r4.terminologies.ResourceType
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key absent from the input decodes without error. Each
 * pair such as url and _url holds one field: the first keeps the plain value, the second keeps the
 * Element that toElement() produced for it.
 */
@Serializable
internal data class GraphDefinitionSurrogate(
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
  var url: String? = null,
  var _url: Element? = null,
  var version: String? = null,
  var _version: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  var experimental: Boolean? = null,
  var _experimental: Element? = null,
  var date: String? = null,
  var _date: Element? = null,
  var publisher: String? = null,
  var _publisher: Element? = null,
  var contact: List<ContactDetail>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var useContext: List<UsageContext>? = null,
  var jurisdiction: List<CodeableConcept>? = null,
  var purpose: String? = null,
  var _purpose: Element? = null,
  var start: String? = null,
  var _start: Element? = null,
  var profile: String? = null,
  var _profile: Element? = null,
  var link: List<GraphDefinition.Link>? = null
) {
  /**
   * Throws a NullPointerException if status or start is null, even when _status or _start is set,
   * because both are forced with !! before their fromCode lookup. The result of String.of for name
   * is also forced with !!. Codes for status and start go through PublicationStatus.fromCode and
   * ResourceType.fromCode. The date string is parsed with FhirDateTime.fromString before
   * DateTime.of wraps it.
   */
  fun toModel(): GraphDefinition =
    GraphDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      url = Uri.of(url, _url),
      version = dev.ohs.fhir.model.r4.String.of(version, _version),
      name = dev.ohs.fhir.model.r4.String.of(name, _name)!!,
      status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
      experimental = dev.ohs.fhir.model.r4.Boolean.of(experimental, _experimental),
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      publisher = dev.ohs.fhir.model.r4.String.of(publisher, _publisher),
      contact = contact.orEmpty(),
      description = Markdown.of(description, _description),
      useContext = useContext.orEmpty(),
      jurisdiction = jurisdiction.orEmpty(),
      purpose = Markdown.of(purpose, _purpose),
      start = Enumeration.of(ResourceType.fromCode(start!!), _start),
      profile = Canonical.of(profile, _profile),
      link = link.orEmpty(),
    )

  /**
   * Holds the factory that builds a surrogate from a model, the inverse of toModel.
   */
  companion object {
    // Optional wrappers use ?. so an absent field leaves both halves null. Name, status and start
    // are read without ?. because the model holds them as non-null. Enum fields store their .code,
    // and date stores value.toString(), which toModel parses again. For example, a model with an
    // empty contained list yields contained = null through takeIf, and toModel turns that null
    // back into an empty list.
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
