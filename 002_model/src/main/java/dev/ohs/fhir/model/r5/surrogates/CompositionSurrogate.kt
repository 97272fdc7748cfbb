/*
 * Converts a Composition model to and from a flat serializable surrogate. fromModel reads each
 * model property into its surrogate field, splitting every wrapped primitive into its raw value
 * plus the matching Element from toElement(). toModel reverses this by passing each pair to the
 * wrapper type's of factory. Lists pass through unchanged except that emptiness maps to null on
 * the way out and null maps back to an empty list on the way in. No state is kept beyond the
 * surrogate's own fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Composition
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.RelatedArtifact
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.UsageContext

import kotlinx.serialization.Serializable

/**
 * Serialized form of [Composition]: each primitive is split into its raw value and an
 * underscore-prefixed [Element] holding its id and extensions; empty lists are left out.
 */
@Serializable
data class CompositionSurrogate(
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
  var status: String? = null,
  var _status: Element? = null,
  var type: CodeableConcept,
  var category: List<CodeableConcept>? = null,
  var subject: List<Reference>? = null,
  var encounter: Reference? = null,
  var date: String? = null,
  var _date: Element? = null,
  var useContext: List<UsageContext>? = null,
  var author: List<Reference>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
  var note: List<Annotation>? = null,
  var attester: List<Composition.Attester>? = null,
  var custodian: Reference? = null,
  var relatesTo: List<RelatedArtifact>? = null,
  var event: List<Composition.Event>? = null,
  var section: List<Composition.Section>? = null,
) {
  /**
   * Rebuilds the model by joining each raw value with its sibling Element through the wrapper
   * type's of factory, and replaces every null list with emptyList(). For example, extension =
   * null yields a model whose extension is an empty list. Three fields are required. status!!
   * throws a NullPointerException when status is null. The !! after DateTime.of throws if that
   * call yields null. The !! after String.of for title does the same for title. The r5 String is
   * written out in full because importing it would shadow kotlin.String, which the constructor
   * parameters use.
   */
  fun toModel(): Composition =
    Composition(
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
      status = Enumeration.of(
        Composition.CompositionStatus.fromCode(status!!),
        _status,
      ),
      type = type,
      category = category ?: emptyList(),
      subject = subject ?: emptyList(),
      encounter = encounter,
      date = DateTime.of(FhirDateTime.fromString(date), _date)!!,
      useContext = useContext ?: emptyList(),
      author = author ?: emptyList(),
      name = dev.ohs.fhir.model.r5.String.of(name, _name),
      title = dev.ohs.fhir.model.r5.String.of(title, _title)!!,
      note = note ?: emptyList(),
      attester = attester ?: emptyList(),
      custodian = custodian,
      relatesTo = relatesTo ?: emptyList(),
      event = event ?: emptyList(),
      section = section ?: emptyList(),
    )

  /**
   * The companion object lets callers write CompositionSurrogate.fromModel(model) without an
   * existing surrogate.
   */
  companion object {
    // Builds the surrogate from a model. status, date and title are read without safe calls,
    // because the model holds these wrappers as non-null. Their inner values may still be null, as
    // in status.value?.code. Every list goes through takeIf(isNotEmpty), so an empty list becomes
    // null. In a round trip, model.note = [] becomes note = null and then an empty list again in
    // toModel. An empty list and an absent list therefore come back the same.
    fun fromModel(model: Composition): CompositionSurrogate =
      CompositionSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf(List<*>::isNotEmpty),
        extension = model.extension.takeIf(List<*>::isNotEmpty),
        modifierExtension = model.modifierExtension.takeIf(List<*>::isNotEmpty),
        url = model.url?.value,
        _url = model.url?.toElement(),
        identifier = model.identifier.takeIf(List<*>::isNotEmpty),
        version = model.version?.value,
        _version = model.version?.toElement(),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        type = model.type,
        category = model.category.takeIf(List<*>::isNotEmpty),
        subject = model.subject.takeIf(List<*>::isNotEmpty),
        encounter = model.encounter,
        date = model.date.value?.toString(),
        _date = model.date.toElement(),
        useContext = model.useContext.takeIf(List<*>::isNotEmpty),
        author = model.author.takeIf(List<*>::isNotEmpty),
        name = model.name?.value,
        _name = model.name?.toElement(),
        title = model.title.value,
        _title = model.title.toElement(),
        note = model.note.takeIf(List<*>::isNotEmpty),
        attester = model.attester.takeIf(List<*>::isNotEmpty),
        custodian = model.custodian,
        relatesTo = model.relatesTo.takeIf(List<*>::isNotEmpty),
        event = model.event.takeIf(List<*>::isNotEmpty),
        section = model.section.takeIf(List<*>::isNotEmpty),
      )
  }
}
