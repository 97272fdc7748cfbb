/*
 * Converts a TestScript between its domain model and a flat, serializable surrogate whose fields
 * are plain strings, booleans and lists. Each primitive model value is split into a raw value
 * field and a same-named field with a leading underscore holding its Element part. toModel
 * rebuilds the wrapped values from those pairs, and fromModel splits them apart again. Empty model
 * lists are stored as null in the surrogate, and null lists become empty lists in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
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
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.TestScript
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key missing from the serialized input simply stays null
 * instead of failing decoding. Each underscore field sits beside the raw field of the same name
 * and carries that primitive's Element data. Nested parts such as origin, setup or test keep their
 * model types here and are not flattened.
 */
@Serializable
internal data class TestScriptSurrogate(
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
  var contact: List<ContactDetail>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var useContext: List<UsageContext>? = null,
  var jurisdiction: List<CodeableConcept>? = null,
  var purpose: String? = null,
  var _purpose: Element? = null,
  var copyright: String? = null,
  var _copyright: Element? = null,
  var origin: List<TestScript.Origin>? = null,
  var destination: List<TestScript.Destination>? = null,
  var metadata: TestScript.Metadata? = null,
  var fixture: List<TestScript.Fixture>? = null,
  var profile: List<Reference>? = null,
  var variable: List<TestScript.Variable>? = null,
  var setup: TestScript.Setup? = null,
  var test: List<TestScript.Test>? = null,
  var teardown: TestScript.Teardown? = null,
) {
  // Each wrapped primitive is built by a factory such as Uri.of or Markdown.of from the raw value
  // and its Element sibling. Absent lists turn into empty lists, so the model never holds null
  // lists. For example, extension = null yields an empty extension list. The date text goes
  // through FhirDateTime.fromString before it is wrapped.
  fun toModel(): TestScript {
    // url, name and status are forced with !! and so must be present. If any of them is null, a
    // NullPointerException is thrown before the TestScript is built. For url and name, the !!
    // applies to the result of the .of factory. For status, it applies to the raw string before
    // PublicationStatus.fromCode runs.
    return TestScript(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = this.text,
      contained = this.contained ?: emptyList(),
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      url = Uri.of(this.url, this._url)!!,
      identifier = this.identifier,
      version = dev.ohs.fhir.model.r4.String.of(this.version, this._version),
      name = dev.ohs.fhir.model.r4.String.of(this.name, this._name)!!,
      title = dev.ohs.fhir.model.r4.String.of(this.title, this._title),
      status = Enumeration.of(PublicationStatus.fromCode(this.status!!), this._status),
      experimental = dev.ohs.fhir.model.r4.Boolean.of(this.experimental, this._experimental),
      date = DateTime.of(FhirDateTime.fromString(this.date), this._date),
      publisher = dev.ohs.fhir.model.r4.String.of(this.publisher, this._publisher),
      contact = this.contact ?: emptyList(),
      description = Markdown.of(this.description, this._description),
      useContext = this.useContext ?: emptyList(),
      jurisdiction = this.jurisdiction ?: emptyList(),
      purpose = Markdown.of(this.purpose, this._purpose),
      copyright = Markdown.of(this.copyright, this._copyright),
      origin = this.origin ?: emptyList(),
      destination = this.destination ?: emptyList(),
      metadata = this.metadata,
      fixture = this.fixture ?: emptyList(),
      profile = this.profile ?: emptyList(),
      variable = this.variable ?: emptyList(),
      setup = this.setup,
      test = this.test ?: emptyList(),
      teardown = this.teardown,
    )
  }

  // Holds the single factory that goes the other way, from model to surrogate.
  companion object {
    /**
     * Mirrors toModel field for field. Each wrapped primitive gives its value and toElement() to
     * the paired fields, and an absent optional primitive leaves both fields null. Status is
     * written as its code, and date as the toString() of its parsed value. Every empty list is
     * written as null, so a surrogate that held an empty list comes back from a round trip holding
     * null.
     */
    fun fromModel(model: TestScript): TestScriptSurrogate {
      return TestScriptSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = if (model.contained.isNotEmpty()) model.contained else null,
        extension = if (model.extension.isNotEmpty()) model.extension else null,
        modifierExtension = if (model.modifierExtension.isNotEmpty()) model.modifierExtension else null,
        url = model.url.value,
        _url = model.url.toElement(),
        identifier = model.identifier,
        version = model.version?.value,
        _version = model.version?.toElement(),
        name = model.name.value,
        _name = model.name.toElement(),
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
        contact = if (model.contact.isNotEmpty()) model.contact else null,
        description = model.description?.value,
        _description = model.description?.toElement(),
        useContext = if (model.useContext.isNotEmpty()) model.useContext else null,
        jurisdiction = if (model.jurisdiction.isNotEmpty()) model.jurisdiction else null,
        purpose = model.purpose?.value,
        _purpose = model.purpose?.toElement(),
        copyright = model.copyright?.value,
        _copyright = model.copyright?.toElement(),
        origin = if (model.origin.isNotEmpty()) model.origin else null,
        destination = if (model.destination.isNotEmpty()) model.destination else null,
        metadata = model.metadata,
        fixture = if (model.fixture.isNotEmpty()) model.fixture else null,
        profile = if (model.profile.isNotEmpty()) model.profile else null,
        variable = if (model.variable.isNotEmpty()) model.variable else null,
        setup = model.setup,
        test = if (model.test.isNotEmpty()) model.test else null,
        teardown = model.teardown,
      )
    }
  }
}
