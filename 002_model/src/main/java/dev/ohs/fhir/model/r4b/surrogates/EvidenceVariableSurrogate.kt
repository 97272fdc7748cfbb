package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.ContactDetail
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.EvidenceVariable
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.RelatedArtifact
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/** Flat, serializable form of an [EvidenceVariable], with primitive values and their elements kept apart. */
@Serializable
data class EvidenceVariableSurrogate(
  /** Unique id for inter-element referencing */
  var id: String? = null,

  /** Metadata about the resource */
  var meta: Meta? = null,

  /** A set of rules under which this content was created */
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,

  /** Language of the resource content */
  var language: String? = null,
  var _language: Element? = null,

  /** Text summary of the resource, for human interpretation */
  var text: Narrative? = null,

  /** Contained, inline Resources */
  var contained: List<Resource>? = null,

  /** Additional content defined by implementations */
  var extension: List<Extension>? = null,

  /** Extensions that cannot be ignored */
  var modifierExtension: List<Extension>? = null,

  /** Canonical identifier for this evidence variable, represented as a URI (globally unique) */
  var url: String? = null,
  var _url: Element? = null,

  /** Additional identifier for the evidence variable */
  var identifier: List<Identifier>? = null,

  /** Business version of the evidence variable */
  var version: String? = null,
  var _version: Element? = null,

  /** Name for this evidence variable (computer friendly) */
  var name: String? = null,
  var _name: Element? = null,

  /** Name for this evidence variable (human friendly) */
  var title: String? = null,
  var _title: Element? = null,

  /** Title for use in informal contexts */
  var shortTitle: String? = null,
  var _shortTitle: Element? = null,

  /** Subordinate title of the EvidenceVariable */
  var subtitle: String? = null,
  var _subtitle: Element? = null,

  /** Publication status code */
  var status: String? = null,
  var _status: Element? = null,

  /** Date last changed */
  var date: String? = null,
  var _date: Element? = null,

  /** Natural language description of the evidence variable */
  var description: String? = null,
  var _description: Element? = null,

  /** Used for footnotes or explanatory notes */
  var note: List<Annotation>? = null,

  /** The context that the content is intended to support */
  var useContext: List<UsageContext>? = null,

  /** Name of the publisher/steward (organization or individual) */
  var publisher: String? = null,
  var _publisher: Element? = null,

  /** Contact details for the publisher */
  var contact: List<ContactDetail>? = null,

  /** Who authored the content */
  var author: List<ContactDetail>? = null,

  /** Who edited the content */
  var editor: List<ContactDetail>? = null,

  /** Who reviewed the content */
  var reviewer: List<ContactDetail>? = null,

  /** Who endorsed the content */
  var endorser: List<ContactDetail>? = null,

  /** Additional documentation, citations, etc. */
  var relatedArtifact: List<RelatedArtifact>? = null,

  /** Actual or conceptual */
  var actual: Boolean? = null,
  var _actual: Element? = null,

  /** Code for how the characteristics are combined */
  var characteristicCombination: String? = null,
  var _characteristicCombination: Element? = null,

  /** A defining factor of the EvidenceVariable */
  var characteristic: List<EvidenceVariable.Characteristic>? = null,

  /** Code for how the variable is handled */
  var handling: String? = null,
  var _handling: Element? = null,

  /** A grouping for ordinal or polychotomous variables */
  var category: List<EvidenceVariable.Category>? = null,
) {
  // Rebuilds the model by pairing each primitive value with its `_` element, so an id or
  // extensions carried beside a value end up on the same model field. Every list that is null here
  // becomes an empty list in the model; callers never see a null list.
  fun toModel(): EvidenceVariable {
    // `status` is dereferenced with `!!`, so a surrogate without a status code throws
    // NullPointerException here and no model is returned; every other field may be null.
    // `characteristicCombination` and `handling` are built only when their code is present, so
    // with no code the model field is null. The `r4b.String` and `r4b.Boolean` types are written
    // out in full because unqualified `String` and `Boolean` in this package resolve to the Kotlin
    // types.
    return EvidenceVariable(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = this@EvidenceVariableSurrogate.contained ?: emptyList(),
      extension = this@EvidenceVariableSurrogate.extension ?: emptyList(),
      modifierExtension = this@EvidenceVariableSurrogate.modifierExtension ?: emptyList(),
      url = Uri.of(url, _url),
      identifier = this@EvidenceVariableSurrogate.identifier ?: emptyList(),
      version = dev.ohs.fhir.model.r4b.String.of(version, _version),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name),
      title = dev.ohs.fhir.model.r4b.String.of(title, _title),
      shortTitle = dev.ohs.fhir.model.r4b.String.of(shortTitle, _shortTitle),
      subtitle = dev.ohs.fhir.model.r4b.String.of(subtitle, _subtitle),
      status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      description = Markdown.of(description, _description),
      note = this@EvidenceVariableSurrogate.note ?: emptyList(),
      useContext = this@EvidenceVariableSurrogate.useContext ?: emptyList(),
      publisher = dev.ohs.fhir.model.r4b.String.of(publisher, _publisher),
      contact = this@EvidenceVariableSurrogate.contact ?: emptyList(),
      author = this@EvidenceVariableSurrogate.author ?: emptyList(),
      editor = this@EvidenceVariableSurrogate.editor ?: emptyList(),
      reviewer = this@EvidenceVariableSurrogate.reviewer ?: emptyList(),
      endorser = this@EvidenceVariableSurrogate.endorser ?: emptyList(),
      relatedArtifact = this@EvidenceVariableSurrogate.relatedArtifact ?: emptyList(),
      actual = dev.ohs.fhir.model.r4b.Boolean.of(actual, _actual),
      characteristicCombination = characteristicCombination?.let { Enumeration.of(EvidenceVariable.CharacteristicCombination.fromCode(it), _characteristicCombination) },
      characteristic = this@EvidenceVariableSurrogate.characteristic ?: emptyList(),
      handling = handling?.let { Enumeration.of(EvidenceVariable.EvidenceVariableHandling.fromCode(it), _handling) },
      category = this@EvidenceVariableSurrogate.category ?: emptyList(),
    )
  }

  // Lives in the companion so that a surrogate can be built from a model without an existing
  // instance.
  companion object {
    /**
     * Takes the status code from `model.status.value` without a null check on `status` itself, so
     * the model must always carry a status. Dates are stored with `toString()`, and `toModel`
     * reads that text back through `FhirDateTime.fromString`.
     */
    fun fromModel(model: EvidenceVariable): EvidenceVariableSurrogate {
      // Each primitive is split back into its raw value and its `toElement()` part, mirroring the
      // pairs that `toModel` joins. Empty lists become null, so a model with 0 notes gives `note =
      // null` while one with 2 notes keeps both. Because `toModel` turns null back into an empty
      // list, an empty list and an absent one survive a round trip as the same value.
      return EvidenceVariableSurrogate(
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
        shortTitle = model.shortTitle?.value,
        _shortTitle = model.shortTitle?.toElement(),
        subtitle = model.subtitle?.value,
        _subtitle = model.subtitle?.toElement(),
        status = model.status.value?.code,
        _status = model.status?.toElement(),
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        note = model.note.ifEmpty { null },
        useContext = model.useContext.ifEmpty { null },
        publisher = model.publisher?.value,
        _publisher = model.publisher?.toElement(),
        contact = model.contact.ifEmpty { null },
        author = model.author.ifEmpty { null },
        editor = model.editor.ifEmpty { null },
        reviewer = model.reviewer.ifEmpty { null },
        endorser = model.endorser.ifEmpty { null },
        relatedArtifact = model.relatedArtifact.ifEmpty { null },
        actual = model.actual?.value,
        _actual = model.actual?.toElement(),
        characteristicCombination = model.characteristicCombination?.value?.code,
        _characteristicCombination = model.characteristicCombination?.toElement(),
        characteristic = model.characteristic.ifEmpty { null },
        handling = model.handling?.value?.code,
        _handling = model.handling?.toElement(),
        category = model.category.ifEmpty { null },
      )
    }
  }
}
