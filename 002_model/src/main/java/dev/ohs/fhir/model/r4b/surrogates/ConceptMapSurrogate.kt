/*
 * Converts a ConceptMap model to and from a flat, serializable form. fromModel splits each typed
 * primitive of the model into a bare value and an Element holding its other data, and turns empty
 * lists into null. toModel joins each pair back through the matching of factory and turns null
 * lists into empty ones. Complex fields such as meta, text, identifier, source, target and group
 * are copied as they are, each encoded by the serializer named on its field. As a result, an empty
 * list and a missing list look the same on both sides.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.ConceptMap
import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ConceptMapGroupSerializer
import dev.ohs.fhir.model.r4b.serializers.ConceptMapSourceSerializer
import dev.ohs.fhir.model.r4b.serializers.ConceptMapTargetSerializer
import dev.ohs.fhir.model.r4b.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a decoder can build this from input that lacks
 * any of them. Each primitive appears twice: name holds the bare value and _name holds an Element,
 * the way FHIR JSON puts a primitive's id and extensions under an underscored key.
 */
@Serializable
data class ConceptMapSurrogate(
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
  var `group`: List<@Serializable(with = ConceptMapGroupSerializer::class) ConceptMap.Group>? = null,
) {
  // Rebuilds the model by pairing each raw value with its Element through the type's of factory;
  // for example, version and _version become one String. Nullable lists become empty lists. status
  // is required here: a null status makes status!! throw a NullPointerException, so no model is
  // built. A non-null code is mapped through PublicationStatus.fromCode. The date text is parsed
  // by FhirDateTime.fromString before it is wrapped in DateTime.
  fun toModel(): ConceptMap = ConceptMap(
      id = id,
      meta = this.meta,
      implicitRules = Uri.of(value = this.implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = this.text,
      contained = this.contained ?: emptyList(),
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      url = Uri.of(value = url, element = _url),
      identifier = this.identifier,
      version = dev.ohs.fhir.model.r4b.String.of(value = version, element = _version),
      name = dev.ohs.fhir.model.r4b.String.of(value = name, element = _name),
      title = dev.ohs.fhir.model.r4b.String.of(value = title, element = _title),
      status = Enumeration.of(value = PublicationStatus::fromCode.invoke(status!!), element = _status),
      experimental = dev.ohs.fhir.model.r4b.Boolean.of(value = experimental, element = _experimental),
      date = DateTime.of(value = FhirDateTime.fromString(date), element = _date),
      publisher = dev.ohs.fhir.model.r4b.String.of(value = publisher, element = _publisher),
      contact = this.contact ?: emptyList(),
      description = Markdown.of(value = description, element = _description),
      useContext = this.useContext ?: emptyList(),
      jurisdiction = this.jurisdiction ?: emptyList(),
      purpose = Markdown.of(value = purpose, element = _purpose),
      copyright = Markdown.of(value = copyright, element = _copyright),
      source = this.source,
      target = this.target,
      group = this.`group` ?: emptyList(),
  )

  companion object {
    // Walks the model field by field, reading each typed primitive's value and its toElement form
    // with safe calls, so a missing field gives null for both parts. Lists are kept only when they
    // have entries.
    fun fromModel(model: ConceptMap): ConceptMapSurrogate {
      val id = model.id
      val meta = model.meta

      // Each primitive below is split the same way. A present implicitRules gives implicitRulesVal
      // as its value and implicitRulesEl as its Element, which fill implicitRules and
      // _implicitRules. An absent one gives null for both.
      val implicitRules = model.implicitRules
      val implicitRulesVal = implicitRules?.value
      val implicitRulesEl = implicitRules?.toElement()

      val language = model.language
      val languageVal = language?.value
      val languageEl = language?.toElement()
        val text = model.text
        // takeIf turns an empty list into null, so the surrogate holds null rather than an empty
        // list; toModel turns that null back into emptyList.
        val contained = model.contained.takeIf { it.isNotEmpty() }
        val extension = model.extension.takeIf { it.isNotEmpty() }
        val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }

      val url = model.url
      val urlVal = url?.value
      val urlEl = url?.toElement()
        val identifier = model.identifier

      val version = model.version
      val versionVal = version?.value
      val versionEl = version?.toElement()

      val name = model.name
      val nameVal = name?.value
      val nameEl = name?.toElement()

      val title = model.title
      val titleVal = title?.value
      val titleEl = title?.toElement()

      // model.status is read without a safe call, unlike the optional fields, but its value is
      // read with one. A null value gives a null statusVal while statusEl is still taken, and
      // toModel would then stop at status!!.
      val status = model.status.value
      val statusVal = status?.code
      val statusEl = model.status.toElement()

      val experimental = model.experimental
      val experimentalVal = experimental?.value
      val experimentalEl = experimental?.toElement()

      val date = model.date
      // The date is kept as the text from FhirDateTime's toString, which is the form toModel
      // passes back to FhirDateTime.fromString.
      val dateVal = date?.value?.toString()
      val dateEl = date?.toElement()

      val publisher = model.publisher
      val publisherVal = publisher?.value
      val publisherEl = publisher?.toElement()
        val contact = model.contact.takeIf { it.isNotEmpty() }

      val description = model.description
      val descriptionVal = description?.value
      val descriptionEl = description?.toElement()
        val useContext = model.useContext.takeIf { it.isNotEmpty() }
        val jurisdiction = model.jurisdiction.takeIf { it.isNotEmpty() }

      val purpose = model.purpose
      val purposeVal = purpose?.value
      val purposeEl = purpose?.toElement()

      val copyright = model.copyright
      val copyrightVal = copyright?.value
      val copyrightEl = copyright?.toElement()
        // source and target are copied as they are, like meta, text and identifier, with no split
        // into a value and an Element.
        val source = model.source
        val target = model.target

        // group is a Kotlin keyword, so it stays in backticks here as in the constructor; an empty
        // list becomes null like the other lists.
        val `group` = model.`group`.takeIf { it.isNotEmpty() }

      return ConceptMapSurrogate(
          id = id,
          meta = meta,
          implicitRules = implicitRulesVal,
          _implicitRules = implicitRulesEl,
          language = languageVal,
          _language = languageEl,
          text = text,
          contained = contained,
          extension = extension,
          modifierExtension = modifierExtension,
          url = urlVal,
          _url = urlEl,
          identifier = identifier,
          version = versionVal,
          _version = versionEl,
          name = nameVal,
          _name = nameEl,
          title = titleVal,
          _title = titleEl,
          status = statusVal,
          _status = statusEl,
          experimental = experimentalVal,
          _experimental = experimentalEl,
          date = dateVal,
          _date = dateEl,
          publisher = publisherVal,
          _publisher = publisherEl,
          contact = contact,
          description = descriptionVal,
          _description = descriptionEl,
          useContext = useContext,
          jurisdiction = jurisdiction,
          purpose = purposeVal,
          _purpose = purposeEl,
          copyright = copyrightVal,
          _copyright = copyrightEl,
          source = source,
          target = target,
          `group` = `group`,
      )
    }
  }
}
