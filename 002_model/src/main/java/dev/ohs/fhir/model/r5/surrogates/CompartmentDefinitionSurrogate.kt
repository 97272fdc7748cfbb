/*
 * Converts between the CompartmentDefinition model and a flat shape that kotlinx.serialization can
 * encode and decode. Each primitive model field is split into a plain value field and an
 * underscore-prefixed Element field that carries that primitive's own extra data, following FHIR
 * JSON's paired `name` and `_name` properties. fromModel does the split when encoding, and toModel
 * joins each pair back after decoding. Complex fields such as meta, text and versionAlgorithm pass
 * through unchanged, handled by the serializers named on their declarations.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CompartmentDefinition
import dev.ohs.fhir.model.r5.ContactDetail
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.serializers.CompartmentDefinitionResourceSerializer
import dev.ohs.fhir.model.r5.serializers.CompartmentDefinitionVersionAlgorithmSerializer
import dev.ohs.fhir.model.r5.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a JSON object lacking any property still
 * decodes and required fields are enforced only in toModel. The status, code and date fields are
 * kept as raw strings here and become typed model values only inside toModel.
 */
@Serializable
data class CompartmentDefinitionSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null, // Element.serializer()
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var url: String? = null,
  var _url: Element? = null,
  var version: String? = null,
  var _version: Element? = null,
  @Serializable(with = CompartmentDefinitionVersionAlgorithmSerializer::class)
  var versionAlgorithm: CompartmentDefinition.VersionAlgorithm? = null,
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
  var purpose: String? = null,
  var _purpose: Element? = null,
  var code: String? = null,
  var _code: Element? = null,
  var search: Boolean? = null,
  var _search: Element? = null,
  var resource:
    List<
      @Serializable(with = CompartmentDefinitionResourceSerializer::class)
      CompartmentDefinition.Resource
    >? =
    null,
) {
  // Mandatory model fields (url, name, status, code, search) are read without safe calls and
  // optional ones through ?., so an absent optional primitive leaves both its value field and its
  // underscore field null.
  companion object {
    // Empty lists in the model are stored as null in the surrogate.
    fun fromModel(model: CompartmentDefinition): CompartmentDefinitionSurrogate =
      with(model) {
        // status and code keep only the enumeration's code string, which is null when the
        // enumeration holds no value, while its Element is still kept. date is written with
        // toString so that FhirDateTime.fromString can parse it back in toModel.
        CompartmentDefinitionSurrogate(
          id = id,
          meta = meta,
          implicitRules = implicitRules?.value,
          _implicitRules = implicitRules?.toElement(),
          language = language?.value,
          _language = language?.toElement(),
          text = text,
          contained = contained.takeIf { it.isNotEmpty() },
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          url = url.value,
          _url = url.toElement(),
          version = version?.value,
          _version = version?.toElement(),
          versionAlgorithm = versionAlgorithm,
          name = name.value,
          _name = name.toElement(),
          title = title?.value,
          _title = title?.toElement(),
          status = status.value?.code,
          _status = status.toElement(),
          experimental = experimental?.value,
          _experimental = experimental?.toElement(),
          date = date?.value?.toString(),
          _date = date?.toElement(),
          publisher = publisher?.value,
          _publisher = publisher?.toElement(),
          contact = contact.takeIf { it.isNotEmpty() },
          description = description?.value,
          _description = description?.toElement(),
          useContext = useContext.takeIf { it.isNotEmpty() },
          purpose = purpose?.value,
          _purpose = purpose?.toElement(),
          code = code.value?.code,
          _code = code.toElement(),
          search = search.value,
          _search = search.toElement(),
          resource = resource.takeIf { it.isNotEmpty() },
        )
      }
  }

  // Each value/Element pair is rebuilt through the matching primitive type's of factory, and null
  // lists become empty lists. An empty model list therefore comes back empty after a round trip,
  // even though it is null in the surrogate.
  fun toModel(): CompartmentDefinition {
    // The !! on status and code throws NullPointerException when the raw string is missing, and
    // the !! after the url, name and search of calls throws whenever those calls yield null. So
    // input without these properties fails here rather than during deserialization. The String and
    // Boolean factories are fully qualified because this file uses String and Boolean unqualified
    // for the Kotlin types.
    return CompartmentDefinition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      url = Uri.of(url, _url)!!,
      version = dev.ohs.fhir.model.r5.String.of(version, _version),
      versionAlgorithm = versionAlgorithm, // choice type
      name = dev.ohs.fhir.model.r5.String.of(name, _name)!!,
      title = dev.ohs.fhir.model.r5.String.of(title, _title),
      status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
      experimental = dev.ohs.fhir.model.r5.Boolean.of(experimental, _experimental),
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      publisher = dev.ohs.fhir.model.r5.String.of(publisher, _publisher),
      contact = contact ?: listOf(),
      description = Markdown.of(description, _description),
      useContext = useContext ?: listOf(),
      purpose = Markdown.of(purpose, _purpose),
      code = Enumeration.of(CompartmentDefinition.CompartmentType.fromCode(code!!), _code),
      search = dev.ohs.fhir.model.r5.Boolean.of(search, _search)!!,
      resource = resource ?: listOf(),
    )
  }
}
