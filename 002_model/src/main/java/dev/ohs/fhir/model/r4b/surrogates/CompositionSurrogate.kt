/*
 * Converts a Composition to and from a flat, serializable surrogate shape in which each primitive
 * is split into a plain value field and an Element field whose name starts with an underscore.
 * fromModel splits the model's wrapped primitives into those pairs and turns empty lists into
 * null. toModel rejoins each pair through the type's of factory and turns null lists back into
 * empty ones. As a result, an empty list and an absent list both come back as an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Composition
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri

import kotlinx.serialization.Serializable

/**
 * A set of healthcare-related information that is assembled together into a single logical package that provides a single coherent statement of meaning, establishes its own context and that has clinical attestation with regard to who is making the statement. While a Composition defines the structure, it does not actually contain the content: rather the full content of a document is contained in a Bundle, of which the Composition is the first resource contained.
 */
@Serializable
public data class CompositionSurrogate(
    public var id: String? = null,
    public var meta: Meta? = null,
    public var implicitRules: String? = null,
    public var _implicitRules: Element? = null,
    public var language: String? = null,
    public var _language: Element? = null,
    public var text: Narrative? = null,
    public var contained: List<Resource>? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    public var identifier: Identifier? = null,
    public var status: String? = null,
    public var _status: Element? = null,
    public var type: CodeableConcept,
    public var category: List<CodeableConcept>? = null,
    public var subject: Reference? = null,
    public var encounter: Reference? = null,
    public var date: String? = null,
    public var _date: Element? = null,
    public var author: List<Reference>? = null,
    public var title: String? = null,
    public var _title: Element? = null,
    public var confidentiality: String? = null,
    public var _confidentiality: Element? = null,
    public var attester: List<Composition.Attester>? = null,
    public var custodian: Reference? = null,
    public var relatesTo: List<Composition.RelatesTo>? = null,
    public var event: List<Composition.Event>? = null,
    public var section: List<Composition.Section>? = null,
) {
  /**
   * Rebuilds the model by pairing each value string with its underscore-prefixed Element. Status,
   * date and title are required here: a null status, or an of call that returns null for date or
   * title, throws NullPointerException through the !! operator. Confidentiality is built only when
   * its code string is present, so a _confidentiality Element without a code is not carried over.
   * Null lists become empty lists; for example, a missing category yields category = emptyList().
   */
  public fun toModel(): Composition = Composition(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(value = this.implicitRules, element = this._implicitRules),
      language = Code.of(value = this.language, element = this._language),
      text = this.text,
      contained = this.contained ?: emptyList(),
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      identifier = this.identifier,
      status = Enumeration.of(Composition.CompositionStatus.fromCode(this.status!!), this._status),
      type = this.type,
      category = this.category ?: emptyList(),
      subject = this.subject,
      encounter = this.encounter,
      date = DateTime.of(FhirDateTime.fromString(this.date), this._date)!!,
      author = this.author ?: emptyList(),
      title = dev.ohs.fhir.model.r4b.String.of(this.title, this._title)!!,
      confidentiality = this.confidentiality?.let { Enumeration.of(Composition.Confidentiality.fromCode(it), this._confidentiality) },
      attester = this.attester ?: emptyList(),
      custodian = this.custodian,
      relatesTo = this.relatesTo ?: emptyList(),
      event = this.event ?: emptyList(),
      section = this.section ?: emptyList(),
  )

  /**
   * Holds fromModel so that a surrogate can be built from a model without needing an existing
   * surrogate instance.
   */
  public companion object {
    // Splits each wrapped primitive of the model into its raw value and its toElement() result.
    // The date is stored as its toString() text, and enumerations as their code strings. Each list
    // passes through takeIf, so an empty author list becomes null here and toModel turns it back
    // into an empty list. The date value is read with ?.toString(), so a null date value gives a
    // null date string, which toModel then hands to FhirDateTime.fromString.
    public fun fromModel(model: Composition): CompositionSurrogate = CompositionSurrogate(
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
        identifier = model.identifier,
        status = model.status.value?.code,
        _status = model.status.toElement(),
        type = model.type,
        category = model.category.takeIf { it.isNotEmpty() },
        subject = model.subject,
        encounter = model.encounter,
        date = model.date.value?.toString(),
        _date = model.date.toElement(),
        author = model.author.takeIf { it.isNotEmpty() },
        title = model.title.value,
        _title = model.title.toElement(),
        confidentiality = model.confidentiality?.value?.code,
        _confidentiality = model.confidentiality?.toElement(),
        attester = model.attester.takeIf { it.isNotEmpty() },
        custodian = model.custodian,
        relatesTo = model.relatesTo.takeIf { it.isNotEmpty() },
        event = model.event.takeIf { it.isNotEmpty() },
        section = model.section.takeIf { it.isNotEmpty() },
    )
  }
}
