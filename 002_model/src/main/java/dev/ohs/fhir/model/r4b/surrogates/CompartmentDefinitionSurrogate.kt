/*
 * Converts a CompartmentDefinition between its domain model and a flat serializable form. Each
 * FHIR primitive is held as two fields: its plain value and an underscore-prefixed Element that
 * carries the primitive's id and extensions. toModel joins each pair back into one typed value,
 * and fromModel splits each typed value apart again. Lists are null in this form and empty in the
 * model, so an empty list becomes null going out and null becomes an empty list coming back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Boolean
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CompartmentDefinition
import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a document that lacks any element still builds this object.
 * Required elements are checked only later, when toModel runs.
 */
@Serializable
data class CompartmentDefinitionSurrogate(
  var id: kotlin.String? = null,
  var meta: Meta? = null,
  var implicitRules: kotlin.String? = null,
  var _implicitRules: Element? = null,
  var language: kotlin.String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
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
  var contact: List<ContactDetail>? = null,
  var description: kotlin.String? = null,
  var _description: Element? = null,
  var useContext: List<UsageContext>? = null,
  var purpose: kotlin.String? = null,
  var _purpose: Element? = null,
  var code: kotlin.String? = null,
  var _code: Element? = null,
  var search: kotlin.Boolean? = null,
  var _search: Element? = null,
  var resource: List<CompartmentDefinition.Resource>? = null,
) {
  /**
   * Wraps each value and Element pair with the matching type's of factory. The !! on url, name and
   * search, and on the raw status and code strings, throws NullPointerException when those
   * required elements are absent. Status and code strings are first turned into enum constants
   * through fromCode and then wrapped in an Enumeration with their Element. For example, a status
   * of draft becomes PublicationStatus.fromCode("draft"). The date string is parsed with
   * FhirDateTime.fromString before it is wrapped.
   */
  fun toModel(): CompartmentDefinition = CompartmentDefinition(
    id,
    meta,
    Uri.of(implicitRules, _implicitRules),
    Code.of(language, _language),
    text,
    contained ?: emptyList(),
    extension ?: emptyList(),
    modifierExtension ?: emptyList(),
    Uri.of(url, _url)!!,
    String.of(version, _version),
    String.of(name, _name)!!,
    PublicationStatus.fromCode(status!!).let { value -> Enumeration.of(value, _status) },
    Boolean.of(experimental, _experimental),
    DateTime.of(FhirDateTime.fromString(date), _date),
    String.of(publisher, _publisher),
    contact ?: emptyList(),
    Markdown.of(description, _description),
    useContext ?: emptyList(),
    Markdown.of(purpose, _purpose),
    CompartmentDefinition.CompartmentType.fromCode(code!!).let { value ->
      Enumeration.of(value, _code)
    },
    Boolean.of(search, _search)!!,
    resource ?: emptyList(),
  )

  companion object {
    // Does the reverse of toModel. Each typed primitive splits into value and toElement(), and
    // enum fields store their code string. The date is written with toString(), which toModel
    // parses back with FhirDateTime.fromString. url, name, status, code and search are read
    // without safe calls because the model holds them as non-null. Empty lists map to null via
    // ifEmpty.
    fun fromModel(model: CompartmentDefinition): CompartmentDefinitionSurrogate =
      CompartmentDefinitionSurrogate(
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
        url = model.url.value,
        _url = model.url.toElement(),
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
        contact = model.contact.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        useContext = model.useContext.ifEmpty { null },
        purpose = model.purpose?.value,
        _purpose = model.purpose?.toElement(),
        code = model.code.value?.code,
        _code = model.code.toElement(),
        search = model.search.value,
        _search = model.search.toElement(),
        resource = model.resource.ifEmpty { null },
      )
  }
}
