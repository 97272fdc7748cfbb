/*
 * Converts a CodeSystem resource to and from a flat, serializable form that mirrors FHIR JSON,
 * where each primitive element is split into a plain value field and an underscore-prefixed
 * Element field. fromModel unpacks each wrapped primitive of the model into that pair and toModel
 * packs the pair back with the matching type's of factory. Empty model lists are stored as null,
 * and toModel turns null lists back into empty ones. toModel expects status and content to be
 * present, because those two are unwrapped with non-null assertions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeSystem
import dev.ohs.fhir.model.r4.CodeableConcept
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
import dev.ohs.fhir.model.r4.UnsignedInt
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Fields come in pairs such as url and _url, following the FHIR JSON rule that a primitive's id
 * and extensions travel in a sibling property named with a leading underscore. Every field is
 * nullable and defaults to null, so a decoded object may have either half of a pair, both, or
 * neither.
 */
@Serializable
internal data class CodeSystemSurrogate(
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
  var identifier: List<Identifier>? = null,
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
  var contact: List<ContactDetail>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var useContext: List<UsageContext>? = null,
  var jurisdiction: List<CodeableConcept>? = null,
  var purpose: String? = null,
  var _purpose: Element? = null,
  var copyright: String? = null,
  var _copyright: Element? = null,
  var caseSensitive: Boolean? = null,
  var _caseSensitive: Element? = null,
  var valueSet: String? = null,
  var _valueSet: Element? = null,
  var hierarchyMeaning: String? = null,
  var _hierarchyMeaning: Element? = null,
  var compositional: Boolean? = null,
  var _compositional: Element? = null,
  var versionNeeded: Boolean? = null,
  var _versionNeeded: Element? = null,
  var content: String? = null,
  var _content: Element? = null,
  var supplements: String? = null,
  var _supplements: Element? = null,
  var count: Int? = null,
  var _count: Element? = null,
  var filter: List<CodeSystem.Filter>? = null,
  var property: List<CodeSystem.Property>? = null,
  var concept: List<CodeSystem.Concept>? = null,
) {
  // Builds each primitive through Type.of(value, element), passing both halves of the pair so
  // extensions on a primitive survive. For example, status "draft" with _status null becomes
  // Enumeration.of(PublicationStatus.fromCode("draft"), null). status!! and content!! throw
  // NullPointerException when the decoded input lacks those fields, so a surrogate with only
  // _status or _content set cannot be converted.
  fun toModel(): CodeSystem {
    // The model's String and Boolean types are written fully qualified because importing them
    // would shadow kotlin.String and kotlin.Boolean, which this class's own field types use. date
    // is handed to FhirDateTime.fromString even when it is null.
    return CodeSystem(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      url = Uri.of(url, _url),
      identifier = identifier ?: emptyList(),
      version = dev.ohs.fhir.model.r4.String.of(version, _version),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      title = dev.ohs.fhir.model.r4.String.of(title, _title),
      status = Enumeration.of(
        PublicationStatus.fromCode(status!!),
        _status,
      ),
      experimental = dev.ohs.fhir.model.r4.Boolean.of(experimental, _experimental),
      date = DateTime.of(
        FhirDateTime.fromString(date),
        _date,
      ),
      publisher = dev.ohs.fhir.model.r4.String.of(publisher, _publisher),
      contact = contact ?: emptyList(),
      description = Markdown.of(description, _description),
      useContext = useContext ?: emptyList(),
      jurisdiction = jurisdiction ?: emptyList(),
      purpose = Markdown.of(purpose, _purpose),
      copyright = Markdown.of(copyright, _copyright),
      caseSensitive = dev.ohs.fhir.model.r4.Boolean.of(caseSensitive, _caseSensitive),
      valueSet = Canonical.of(valueSet, _valueSet),
      hierarchyMeaning = hierarchyMeaning?.let {
        // hierarchyMeaning is optional, so the Enumeration is built only when the code string is
        // present. If the input carries _hierarchyMeaning without hierarchyMeaning, the result is
        // null and that Element is dropped. Status and content are handled differently: they are
        // always wrapped, and their missing codes fail instead.
        Enumeration.of(
          CodeSystem.CodeSystemHierarchyMeaning.fromCode(it),
          _hierarchyMeaning,
        )
      },
      compositional = dev.ohs.fhir.model.r4.Boolean.of(compositional, _compositional),
      versionNeeded = dev.ohs.fhir.model.r4.Boolean.of(versionNeeded, _versionNeeded),
      content = Enumeration.of(
        CodeSystem.CodeSystemContentMode.fromCode(content!!),
        _content,
      ),
      supplements = Canonical.of(supplements, _supplements),
      count = UnsignedInt.of(count, _count),
      filter = filter ?: emptyList(),
      property = property ?: emptyList(),
      concept = concept ?: emptyList(),
    )
  }

  // Holds the reverse conversion, so a surrogate is made from a model without first building an
  // empty instance.
  companion object {
    /**
     * Splits each wrapped primitive into value and toElement(), for example model.url becoming url
     * plus _url. Empty lists are replaced by null through ifEmpty, so an empty contact list
     * becomes null here and toModel restores it as emptyList. status and content are read without
     * a safe call because the model keeps them non-null, yet value?.code can still yield null,
     * which toModel's !! would then reject. date is stored as the text from toString and is parsed
     * back by FhirDateTime.fromString in toModel.
     */
    fun fromModel(model: CodeSystem): CodeSystemSurrogate {
      return CodeSystemSurrogate(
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
        identifier = model.identifier.ifEmpty { null },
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
        caseSensitive = model.caseSensitive?.value,
        _caseSensitive = model.caseSensitive?.toElement(),
        valueSet = model.valueSet?.value,
        _valueSet = model.valueSet?.toElement(),
        hierarchyMeaning = model.hierarchyMeaning?.value?.code,
        _hierarchyMeaning = model.hierarchyMeaning?.toElement(),
        compositional = model.compositional?.value,
        _compositional = model.compositional?.toElement(),
        versionNeeded = model.versionNeeded?.value,
        _versionNeeded = model.versionNeeded?.toElement(),
        content = model.content.value?.code,
        _content = model.content.toElement(),
        supplements = model.supplements?.value,
        _supplements = model.supplements?.toElement(),
        count = model.count?.value,
        _count = model.count?.toElement(),
        filter = model.filter.ifEmpty { null },
        property = model.property.ifEmpty { null },
        concept = model.concept.ifEmpty { null },
      )
    }
  }
}
