/*
 * Converts a TerminologyCapabilities resource to and from a flat serializable form in which each
 * primitive field is split into a raw value and an underscore-prefixed Element carrying that
 * value's id and extensions. fromModel takes the wrapped primitives apart into those pairs and
 * turns empty lists into null. toModel rebuilds the wrappers through each type's of factory and
 * turns absent lists back into empty ones. Nested structures such as software, expansion,
 * codeSystem or closure are passed across as they are, without conversion.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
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
import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable var defaulting to null, so a decoder can leave out any field that
 * is missing from the input. Each primitive has a partner named with a leading underscore, for
 * example status with _status. The plain one holds the value and the partner holds its Element
 * metadata. Either of the two may be present without the other.
 */
@Serializable
internal data class TerminologyCapabilitiesSurrogate(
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
  var kind: String? = null,
  var _kind: Element? = null,
  var software: TerminologyCapabilities.Software? = null,
  var implementation: TerminologyCapabilities.Implementation? = null,
  var lockedDate: Boolean? = null,
  var _lockedDate: Element? = null,
  var codeSystem: List<TerminologyCapabilities.CodeSystem>? = null,
  var expansion: TerminologyCapabilities.Expansion? = null,
  var codeSearch: String? = null,
  var _codeSearch: Element? = null,
  var validateCode: TerminologyCapabilities.ValidateCode? = null,
  var translation: TerminologyCapabilities.Translation? = null,
  var closure: TerminologyCapabilities.Closure? = null,
) {

  // Builds the model by pairing each value with its underscore Element, for example Uri.of(url,
  // _url). Lists that were never read come back as empty lists, so a surrogate whose contained is
  // null yields a model with contained equal to listOf(). status and kind are unwrapped with !!,
  // so a surrogate lacking either throws NullPointerException before the enum lookup happens. The
  // date result is also asserted non-null, so conversion fails whenever DateTime.of returns null.
  // codeSearch is looked up only when its string is present. Otherwise the field stays null, even
  // if _codeSearch holds an Element.
  fun toModel(): TerminologyCapabilities =
    TerminologyCapabilities(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = this.text,
      contained = this.contained ?: listOf(),
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      url = Uri.of(this.url, this._url),
      version = dev.ohs.fhir.model.r4b.String.of(this.version, this._version),
      name = dev.ohs.fhir.model.r4b.String.of(this.name, this._name),
      title = dev.ohs.fhir.model.r4b.String.of(this.title, this._title),
      status = Enumeration.of(PublicationStatus.fromCode(this.status!!), this._status),
      experimental = dev.ohs.fhir.model.r4b.Boolean.of(this.experimental, this._experimental),
      date = DateTime.of(FhirDateTime.fromString(this.date), this._date)!!,
      publisher = dev.ohs.fhir.model.r4b.String.of(this.publisher, this._publisher),
      contact = this.contact ?: listOf(),
      description = Markdown.of(this.description, this._description),
      useContext = this.useContext ?: listOf(),
      jurisdiction = this.jurisdiction ?: listOf(),
      purpose = Markdown.of(this.purpose, this._purpose),
      copyright = Markdown.of(this.copyright, this._copyright),
      kind = Enumeration.of(TerminologyCapabilities.CapabilityStatementKind.fromCode(this.kind!!), this._kind),
      software = this.software,
      implementation = this.implementation,
      lockedDate = dev.ohs.fhir.model.r4b.Boolean.of(this.lockedDate, this._lockedDate),
      codeSystem = this.codeSystem ?: listOf(),
      expansion = this.expansion,
      codeSearch = (this.codeSearch?.let { Enumeration.of(TerminologyCapabilities.CodeSearchSupport.fromCode(it), this._codeSearch) }),
      validateCode = this.validateCode,
      translation = this.translation,
      closure = this.closure,
    )

  // Holds the reverse conversion, so callers can write
  // TerminologyCapabilitiesSurrogate.fromModel(model) without needing an existing surrogate.
  companion object {

    // Splits each wrapped primitive into value and element. An absent optional field leaves both
    // halves null through the safe calls. status, kind and date are read without ?. on the
    // wrapper, so their element half is always filled by toElement(), while the value half depends
    // on whether the wrapper holds a value. Enumerations are written as their code string via
    // value?.code. Empty lists become null through ifEmpty, so they are left out of the output,
    // and toModel restores them as empty lists. For example, an empty jurisdiction list becomes
    // null and then becomes an empty list again.
    fun fromModel(model: TerminologyCapabilities): TerminologyCapabilitiesSurrogate =
      TerminologyCapabilitiesSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.let { it.toElement() },
        language = model.language?.value,
        _language = model.language?.let { it.toElement() },
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        url = model.url?.value,
        _url = model.url?.let { it.toElement() },
        version = model.version?.value,
        _version = model.version?.let { it.toElement() },
        name = model.name?.value,
        _name = model.name?.let { it.toElement() },
        title = model.title?.value,
        _title = model.title?.let { it.toElement() },
        status = model.status.value?.code,
        _status = model.status.let { it.toElement() },
        experimental = model.experimental?.value,
        _experimental = model.experimental?.let { it.toElement() },
        date = model.date.value?.toString(),
        _date = model.date.let { it.toElement() },
        publisher = model.publisher?.value,
        _publisher = model.publisher?.let { it.toElement() },
        contact = model.contact.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.let { it.toElement() },
        useContext = model.useContext.ifEmpty { null },
        jurisdiction = model.jurisdiction.ifEmpty { null },
        purpose = model.purpose?.value,
        _purpose = model.purpose?.let { it.toElement() },
        copyright = model.copyright?.value,
        _copyright = model.copyright?.let { it.toElement() },
        kind = model.kind.value?.code,
        _kind = model.kind.let { it.toElement() },
        software = model.software,
        implementation = model.implementation,
        lockedDate = model.lockedDate?.value,
        _lockedDate = model.lockedDate?.let { it.toElement() },
        codeSystem = model.codeSystem.ifEmpty { null },
        expansion = model.expansion,
        codeSearch = model.codeSearch?.value?.code,
         _codeSearch = model.codeSearch?.let { it.toElement() },
        validateCode = model.validateCode,
        translation = model.translation,
        closure = model.closure,
      )
  }
}
