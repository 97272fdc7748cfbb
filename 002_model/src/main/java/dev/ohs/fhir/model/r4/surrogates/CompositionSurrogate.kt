/*
 * Holds a Composition in a flat form for kotlinx serialization, where each FHIR primitive is split
 * into a raw value field and a matching underscore-prefixed Element field. fromModel flattens a
 * Composition into this shape, and toModel rebuilds the model by pairing each raw value with its
 * underscore field through the typed wrappers' of factories. Both directions must map the same set
 * of fields, so a field added to Composition needs an entry in the constructor, in toModel and in
 * fromModel.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Composition
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.CompositionAttesterSerializer
import dev.ohs.fhir.model.r4.serializers.CompositionEventSerializer
import dev.ohs.fhir.model.r4.serializers.CompositionRelatesToSerializer
import dev.ohs.fhir.model.r4.serializers.CompositionSectionSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * type is the only constructor parameter with no default, so kotlinx serialization rejects input
 * that lacks it with a missing-field error. Every other field may be absent, and each list arrives
 * as null rather than as an empty list.
 */
@Serializable
public data class CompositionSurrogate(
  public var id: String? = null,
  @Serializable(with = MetaSerializer::class)
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class)
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class)
  public var identifier: Identifier? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept,
  public var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var subject: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var encounter: Reference? = null,
  public var date: String? = null,
  public var _date: Element? = null,
  public var author: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  public var title: String? = null,
  public var _title: Element? = null,
  public var confidentiality: String? = null,
  public var _confidentiality: Element? = null,
  public var attester: List<@Serializable(with = CompositionAttesterSerializer::class) Composition.Attester>? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var custodian: Reference? = null,
  public var relatesTo: List<@Serializable(with = CompositionRelatesToSerializer::class) Composition.RelatesTo>? = null,
  public var event: List<@Serializable(with = CompositionEventSerializer::class) Composition.Event>? = null,
  public var section: List<@Serializable(with = CompositionSectionSerializer::class) Composition.Section>? = null
) {
  // Rebuilds the model by turning null lists into empty lists and merging each raw primitive with
  // its Element. The caller must supply status, because status!! throws a NullPointerException
  // when it is null. The !! on date and title throws when DateTime.of or String.of returns null.
  // For example, a status value of "final" is passed to CompositionStatus.fromCode before
  // Enumeration.of attaches _status.
  public fun toModel(): Composition =
    Composition(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier,
      status = Enumeration.of(
          Composition.CompositionStatus.fromCode(status!!), _status),
      type = type,
      category = category ?: emptyList(),
      subject = subject,
      encounter = encounter,
      date = DateTime.of(FhirDateTime.fromString(date), _date)!!,
      author = author ?: emptyList(),
      title = dev.ohs.fhir.model.r4.String.of(title, _title)!!,
      confidentiality = confidentiality?.let {
        // The wrapper is built only when a confidentiality code exists. When the code is null, the
        // result is null and any _confidentiality element is dropped even if it is set.
        Enumeration.of(
            Composition.V3ConfidentialityClassification.fromCode(it),
            _confidentiality)
      },
      attester = attester ?: emptyList(),
      custodian = custodian,
      relatesTo = relatesTo ?: emptyList(),
      event = event ?: emptyList(),
      section = section ?: emptyList()
    )

  // Holds fromModel, the only factory that builds a surrogate from the model.
  public companion object {
    // Copies each primitive wrapper into its value and its toElement() output, and maps every
    // empty list to null through takeIf. For example, a Composition with no category gives
    // category = null, and toModel turns that null back into emptyList(), so an empty list and a
    // missing list come out the same after a round trip. Optional wrappers such as implicitRules
    // use ?. so that both fields become null, while status, date and title are read directly
    // because the model does not make them nullable.
    public fun fromModel(model: Composition): CompositionSurrogate =
      CompositionSurrogate(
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
      section = model.section.takeIf { it.isNotEmpty() }
    )
  }
}
