/*
 * Holds a CompartmentDefinition in the flat, nullable shape that kotlinx.serialization reads and
 * writes, and converts between that shape and the model type. Each primitive field appears twice:
 * a plain value such as url, and an Element such as _url that carries the rest of that primitive,
 * following the FHIR JSON split between a value and its id and extensions. Nested complex types
 * and lists are handled by the serializers named in the annotations. toModel and fromModel are
 * inverses over these fields.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CompartmentDefinition
import dev.ohs.fhir.model.r4.ContactDetail
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.serializers.CompartmentDefinitionResourceSerializer
import dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * <p>
 * <b>Model surrogate class for {@link CompartmentDefinition}</b>
 * </p>
 */
@Serializable
internal data class CompartmentDefinitionSurrogate(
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
  var url: String? = null,
  var _url: Element? = null,
  var version: String? = null,
  var _version: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  var experimental: kotlin.Boolean? = null,
  var _experimental: Element? = null,
  var date: String? = null,
  var _date: Element? = null,
  var publisher: String? = null,
  var _publisher: Element? = null,
  var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
  var purpose: String? = null,
  var _purpose: Element? = null,
  var code: String? = null,
  var _code: Element? = null,
  var search: kotlin.Boolean? = null,
  var _search: Element? = null,
  var resource: List<@Serializable(with = CompartmentDefinitionResourceSerializer::class) CompartmentDefinition.Resource>? = null,
) {
  // Rebuilds the model by passing each value and its underscore Element to that type's of factory.
  // Absent lists become empty lists. The fields url, name, status, code and search are required.
  // The !! on url, name and search throws a NullPointerException when of yields null. status and
  // code throw before the enum lookup when their string is missing. date is parsed from its string
  // with FhirDateTime.fromString before being wrapped. status and code are mapped to enum
  // constants through fromCode.
  fun toModel() = CompartmentDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      url = Uri.of(url, _url)!!,
      version = dev.ohs.fhir.model.r4.String.of(version, _version),
      name = dev.ohs.fhir.model.r4.String.of(name, _name)!!,
      status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
      experimental = dev.ohs.fhir.model.r4.Boolean.of(experimental, _experimental),
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      publisher = dev.ohs.fhir.model.r4.String.of(publisher, _publisher),
      contact = contact ?: listOf(),
      description = Markdown.of(description, _description),
      useContext = useContext ?: listOf(),
      purpose = Markdown.of(purpose, _purpose),
      code = Enumeration.of(CompartmentDefinition.CompartmentType.fromCode(code!!), _code),
      search = dev.ohs.fhir.model.r4.Boolean.of(search, _search)!!,
      resource = resource ?: listOf(),
  )

  // Holds the factory that goes from the model to the surrogate, the reverse direction of toModel.
  internal companion object {
    // Splits each primitive into its raw value and its toElement result, turning enums into their
    // code strings and the date into its toString text. Empty lists become null so they match the
    // null defaults. For example, a model with no contact entries gives contact = null here, and
    // toModel turns that null back into an empty list. url, name, status, code and search are read
    // without safe calls because the model types them as non-null.
    fun fromModel(model: CompartmentDefinition) = CompartmentDefinitionSurrogate(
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
