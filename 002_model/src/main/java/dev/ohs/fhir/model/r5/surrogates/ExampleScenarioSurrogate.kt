/*
 * Converts an ExampleScenario resource to and from a flat serializable form, in which most
 * primitive fields are split into a raw value and a separate `_`-prefixed Element. Incoming data
 * goes through toModel, which rejoins each value with its Element using the matching typed
 * wrapper's of factory and turns absent lists into empty ones. Outgoing data goes through
 * fromModel, which splits each wrapper with value and toElement and turns empty lists into null.
 * The two directions share no state, so either can be called alone, but toModel needs status to be
 * present.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ContactDetail
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.ExampleScenario
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Flat serialization form of [ExampleScenario]: primitive values and their `_`-prefixed
 * element extensions are kept as separate fields, and empty lists are stored as null.
 */
@Serializable
internal data class ExampleScenarioSurrogate(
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
  var versionAlgorithm: ExampleScenario.VersionAlgorithm? = null,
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
  var copyrightLabel: String? = null,
  var _copyrightLabel: Element? = null,
  var actor: List<ExampleScenario.Actor>? = null,
  var instance: List<ExampleScenario.Instance>? = null,
  var process: List<ExampleScenario.Process>? = null
) {
  // Builds the domain object from the surrogate's fields. Nested types such as meta, text,
  // versionAlgorithm and the actor, instance and process lists pass through unchanged, and only
  // the primitive pairs are wrapped.
  fun toModel(): ExampleScenario {
    // Each list field maps null to an empty list, so an omitted list and an empty list both come
    // back empty: a surrogate with contact = null yields a model whose contact is []. The status
    // text is asserted non-null with !!, so a surrogate without status throws NullPointerException
    // before the resource is constructed. Only then is the text looked up through
    // PublicationStatus.fromCode. The date text is parsed with FhirDateTime.fromString before it
    // is wrapped together with its Element.
    return ExampleScenario(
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
      version = dev.ohs.fhir.model.r5.String.of(version, _version),
      versionAlgorithm = versionAlgorithm,
      name = dev.ohs.fhir.model.r5.String.of(name, _name),
      title = dev.ohs.fhir.model.r5.String.of(title, _title),
      status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
      experimental = dev.ohs.fhir.model.r5.Boolean.of(experimental, _experimental),
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      publisher = dev.ohs.fhir.model.r5.String.of(publisher, _publisher),
      contact = contact ?: emptyList(),
      description = Markdown.of(description, _description),
      useContext = useContext ?: emptyList(),
      jurisdiction = jurisdiction ?: emptyList(),
      purpose = Markdown.of(purpose, _purpose),
      copyright = Markdown.of(copyright, _copyright),
      copyrightLabel = dev.ohs.fhir.model.r5.String.of(copyrightLabel, _copyrightLabel),
      actor = actor ?: emptyList(),
      instance = instance ?: emptyList(),
      process = process ?: emptyList()
    )
  }

  // Holds the reverse conversion, so it can be called without a surrogate instance.
  companion object {
    /**
     * Splits the model into surrogate fields. Each optional wrapper contributes its value and its
     * toElement result through safe calls, so a field missing from the model leaves both its
     * halves null.
     */
    fun fromModel(model: ExampleScenario): ExampleScenarioSurrogate {
      // Status is read without a safe call because the model's status is non-null, and its text
      // comes from the enum value's code. The date is written back as text through toString. Empty
      // lists become null through ifEmpty, so a model with actor = [] produces actor = null, and
      // toModel later turns that back into [].
      return ExampleScenarioSurrogate(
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
        versionAlgorithm = model.versionAlgorithm,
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
        copyrightLabel = model.copyrightLabel?.value,
        _copyrightLabel = model.copyrightLabel?.toElement(),
        actor = model.actor.ifEmpty { null },
        instance = model.instance.ifEmpty { null },
        process = model.process.ifEmpty { null }
      )
    }
  }
}
