/*
 * Converts between the ValueSet model and a flat serializable form whose fields follow the JSON
 * layout of a FHIR ValueSet. Each primitive property is split into a plain value field and an
 * underscore-prefixed Element field that carries its id and extensions. toModel joins each pair
 * back into its typed wrapper, and fromModel splits it apart again. Lists are held as null when
 * empty and come back as empty lists. Meta, Narrative, compose and expansion are not flattened
 * here; they are handed to the serializers named in their annotations.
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
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.ValueSet
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ValueSetComposeSerializer
import dev.ohs.fhir.model.r4b.serializers.ValueSetExpansionSerializer
import dev.ohs.fhir.model.r4b.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Surrogate class for (de)serialization of ValueSet.
 */
@Serializable
internal data class ValueSetSurrogate(
  val id: String? = null,
  @Serializable(with = MetaSerializer::class) val meta: Meta? = null,
  val implicitRules: String? = null,
  val _implicitRules: Element? = null,
  val language: String? = null,
  val _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) val text: Narrative? = null,
  val contained: List<Resource>? = null,
  val extension: List<Extension>? = null,
  val modifierExtension: List<Extension>? = null,
  val url: String? = null,
  val _url: Element? = null,
  val identifier: List<Identifier>? = null,
  val version: String? = null,
  val _version: Element? = null,
  val name: String? = null,
  val _name: Element? = null,
  val title: String? = null,
  val _title: Element? = null,
  val status: String? = null,
  val _status: Element? = null,
  val experimental: Boolean? = null,
  val _experimental: Element? = null,
  val date: String? = null,
  val _date: Element? = null,
  val publisher: String? = null,
  val _publisher: Element? = null,
  val contact: List<ContactDetail>? = null,
  val description: String? = null,
  val _description: Element? = null,
  val useContext: List<UsageContext>? = null,
  val jurisdiction: List<CodeableConcept>? = null,
  val immutable: Boolean? = null,
  val _immutable: Element? = null,
  val purpose: String? = null,
  val _purpose: Element? = null,
  val copyright: String? = null,
  val _copyright: Element? = null,
  @Serializable(with = ValueSetComposeSerializer::class) val compose: ValueSet.Compose? = null,
  @Serializable(with = ValueSetExpansionSerializer::class)
  val expansion: ValueSet.Expansion? = null,
) {

  // Rebuilds the model by passing each value and its Element to the matching wrapper's of factory,
  // and by turning null lists into empty ones. Status is the only field read with !!, so a
  // surrogate without a status string makes this call throw a NullPointerException before
  // PublicationStatus.fromCode runs. The date string is parsed with FhirDateTime.fromString, which
  // pairs with the toString used in fromModel. The fields id, meta, text, compose and expansion
  // are passed through unchanged.
  fun toModel() =
    ValueSet(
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
      version = dev.ohs.fhir.model.r4b.String.of(version, _version),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name),
      title = dev.ohs.fhir.model.r4b.String.of(title, _title),
      status =
        Enumeration.of(
          PublicationStatus.fromCode(status!!),
          _status,
        ),
      experimental = dev.ohs.fhir.model.r4b.Boolean.of(experimental, _experimental),
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      publisher = dev.ohs.fhir.model.r4b.String.of(publisher, _publisher),
      contact = contact ?: emptyList(),
      description = Markdown.of(description, _description),
      useContext = useContext ?: emptyList(),
      jurisdiction = jurisdiction ?: emptyList(),
      immutable = dev.ohs.fhir.model.r4b.Boolean.of(immutable, _immutable),
      purpose = Markdown.of(purpose, _purpose),
      copyright = Markdown.of(copyright, _copyright),
      compose = compose,
      expansion = expansion,
    )

  // Holds fromModel, the reverse of toModel. It can be called without an existing surrogate
  // instance.
  companion object {
    // Splits every wrapper into its raw value and its toElement() result, so an absent wrapper
    // gives null for both fields. Status is read without a safe call, but its value may still be
    // null. That gives a null status with only _status set, which toModel then rejects. Lists pass
    // through takeIf, so an empty contact list becomes null here and an empty list again after
    // toModel. After a round trip, content is kept, but an absent list and an empty list can no
    // longer be told apart.
    fun fromModel(model: ValueSet) =
      ValueSetSurrogate(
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
        contact = model.contact.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        useContext = model.useContext.takeIf { it.isNotEmpty() },
        jurisdiction = model.jurisdiction.takeIf { it.isNotEmpty() },
        immutable = model.immutable?.value,
        _immutable = model.immutable?.toElement(),
        purpose = model.purpose?.value,
        _purpose = model.purpose?.toElement(),
        copyright = model.copyright?.value,
        _copyright = model.copyright?.toElement(),
        compose = model.compose,
        expansion = model.expansion,
      )
  }
}
