/*
 * Carries a GraphDefinition in a flat, serializable shape and converts it to and from the typed
 * model. Each primitive field is split into its raw value and an underscore-prefixed Element
 * sibling, so element data such as ids or extensions travels separately from the value. fromModel
 * splits each typed wrapper into that pair, and toModel joins the pair back through the matching
 * of factory. Lists are normalized in both directions: an empty model list becomes null here, and
 * a null list here becomes an empty list in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ContactDetail
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.GraphDefinition
import dev.ohs.fhir.model.r5.Id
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
 * Every property defaults to null, so a decoded key that is absent simply stays null until toModel
 * checks the required fields.
 */
@Serializable
// Holds a GraphDefinition
data class GraphDefinitionSurrogate(
  var id: kotlin.String? = null,
  var meta: Meta? = null,
  var implicitRules: kotlin.String? = null,
  var _implicitRules: Element? = null,
  var language: kotlin.String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: kotlin.collections.List<Resource>? = null,
  var extension: kotlin.collections.List<Extension>? = null,
  var modifierExtension: kotlin.collections.List<Extension>? = null,
  var url: kotlin.String? = null,
  var _url: Element? = null,
  var identifier: kotlin.collections.List<Identifier>? = null,
  var version: kotlin.String? = null,
  var _version: Element? = null,
  var versionAlgorithm: GraphDefinition.VersionAlgorithm? = null,
  var name: kotlin.String? = null,
  var _name: Element? = null,
  var title: kotlin.String? = null,
  var _title: Element? = null,
  var status: kotlin.String? = null,
  var _status: Element? = null,
  var experimental: kotlin.Boolean? = null,
  var _experimental: Element? = null,
  var date: kotlin.String? = null,
  var _date: Element? = null,
  var publisher: kotlin.String? = null,
  var _publisher: Element? = null,
  var contact: kotlin.collections.List<ContactDetail>? = null,
  var description: kotlin.String? = null,
  var _description: Element? = null,
  var useContext: kotlin.collections.List<UsageContext>? = null,
  var jurisdiction: kotlin.collections.List<CodeableConcept>? = null,
  var purpose: kotlin.String? = null,
  var _purpose: Element? = null,
  /*
   * Use and/or publishing restrictions.
   */
  var copyright: kotlin.String? = null,
  var _copyright: Element? = null,
  /*
   * Copyright holder and year(s).
   */
  var copyrightLabel: kotlin.String? = null,
  var _copyrightLabel: Element? = null,
  var start: kotlin.String? = null,
  var _start: Element? = null,
  var node: kotlin.collections.List<GraphDefinition.Node>? = null,
  var link: kotlin.collections.List<GraphDefinition.Link>? = null
) {
  // Builds the model by position, so the argument order must match the GraphDefinition constructor
  // exactly; reordering or adding a field here without the same change there would put values in
  // the wrong slots. Lists that are null come back as empty lists. The date text is parsed with
  // FhirDateTime.fromString before it is wrapped, and status is turned into a PublicationStatus
  // with fromCode. A null status throws NullPointerException at status!!, and name throws if
  // String.of yields null for it; every other field may be missing. Example: a surrogate whose
  // extension is null produces a model whose extension is an empty list.
  fun toModel(): GraphDefinition =
    GraphDefinition(
      this.id,
      this.meta,
      Uri.of(this.implicitRules, this._implicitRules),
      Code.of(this.language, this._language),
      this.text,
      this.contained ?: kotlin.collections.emptyList(),
      this.extension ?: kotlin.collections.emptyList(),
      this.modifierExtension ?: kotlin.collections.emptyList(),
      Uri.of(this.url, this._url),
      this.identifier ?: kotlin.collections.emptyList(),
      dev.ohs.fhir.model.r5.String.of(this.version, this._version),
      this.versionAlgorithm,
      dev.ohs.fhir.model.r5.String.of(this.name, this._name)!!,
      dev.ohs.fhir.model.r5.String.of(this.title, this._title),
      Enumeration.of(PublicationStatus.fromCode(this.status!!), this._status),
      dev.ohs.fhir.model.r5.Boolean.of(this.experimental, this._experimental),
      DateTime.of(FhirDateTime.fromString(this.date), this._date),
      dev.ohs.fhir.model.r5.String.of(this.publisher, this._publisher),
      this.contact ?: kotlin.collections.emptyList(),
      Markdown.of(this.description, this._description),
      this.useContext ?: kotlin.collections.emptyList(),
      this.jurisdiction ?: kotlin.collections.emptyList(),
      Markdown.of(this.purpose, this._purpose),
      Markdown.of(this.copyright, this._copyright),
      dev.ohs.fhir.model.r5.String.of(this.copyrightLabel, this._copyrightLabel),
      Id.of(this.start, this._start),
      this.node ?: kotlin.collections.emptyList(),
      this.link ?: kotlin.collections.emptyList()
    )

  // Holds fromModel so callers can write GraphDefinitionSurrogate.fromModel(model) without first
  // making a surrogate.
  companion object {
    // Reverses toModel field by field. Optional wrappers are read with safe calls, so a missing
    // wrapper leaves both the value and its underscore sibling null. Name and status are read
    // directly because the model types them as non-null, though the status code itself can still
    // be null through value?.code. Each list is kept only when it has entries; for example, an
    // empty contact list is stored as null, and toModel turns it back into an empty list. The date
    // is stored through toString and parsed again by toModel, so those two forms must stay
    // compatible.
    fun fromModel(model: GraphDefinition): GraphDefinitionSurrogate = GraphDefinitionSurrogate(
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
      identifier = model.identifier.takeIf { it.isNotEmpty() },
      version = model.version?.value,
      _version = model.version?.toElement(),
      versionAlgorithm = model.versionAlgorithm,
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
      contact = model.contact.takeIf { it.isNotEmpty() },
      description = model.description?.value,
      _description = model.description?.toElement(),
      useContext = model.useContext.takeIf { it.isNotEmpty() },
      jurisdiction = model.jurisdiction.takeIf { it.isNotEmpty() },
      purpose = model.purpose?.value,
      _purpose = model.purpose?.toElement(),
      copyright = model.copyright?.value,
      _copyright = model.copyright?.toElement(),
      copyrightLabel = model.copyrightLabel?.value,
      _copyrightLabel = model.copyrightLabel?.toElement(),
      start = model.start?.value,
      _start = model.start?.toElement(),
      node = model.node.takeIf { it.isNotEmpty() },
      link = model.link.takeIf { it.isNotEmpty() }
    )
  }
}
