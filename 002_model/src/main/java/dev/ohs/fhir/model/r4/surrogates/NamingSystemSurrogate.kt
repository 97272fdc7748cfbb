/*
 * Converts the NamingSystem model to and from a flat serializable form. In that form each
 * primitive field is split into a raw value string and an underscore-prefixed Element that carries
 * the primitive's own metadata. toModel rebuilds the typed wrappers from each value and Element
 * pair. fromModel takes each wrapper apart again. List fields are kept null in this form and empty
 * in the model, and the two methods convert between those states in opposite directions.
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
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.NamingSystem
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NamingSystemUniqueIdSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a decoded object may lack any key.
 * Complex-typed properties and list elements name their serializer explicitly; the plain strings
 * and Elements use their default serialization.
 */
@Serializable
data class NamingSystemSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  var kind: String? = null,
  var _kind: Element? = null,
  var date: String? = null,
  var _date: Element? = null,
  var publisher: String? = null,
  var _publisher: Element? = null,
  var contact: List<@Serializable(with = ContactDetailSerializer::class) ContactDetail>? = null,
  var responsible: String? = null,
  var _responsible: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
  var jurisdiction: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
  var usage: String? = null,
  var _usage: Element? = null,
  var uniqueId:
    List<@Serializable(with = NamingSystemUniqueIdSerializer::class) NamingSystem.UniqueId>? =
    null,
) {

  // The fields name, status, kind and date are required here. A null status or kind string fails
  // at its !! before fromCode runs. A null result from String.of for name, or from DateTime.of for
  // date, also fails at its !!. The optional primitives pass the Element through even when the
  // value is null, so that metadata is kept.
  fun toModel(): NamingSystem {
    // Null lists become empty through orEmpty. For example, a decoded object with no contained key
    // yields a model whose contained is an empty list.
    return NamingSystem(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name)!!,
      status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
      kind = Enumeration.of(NamingSystem.NamingSystemType.fromCode(kind!!), _kind),
      date = DateTime.of(FhirDateTime.fromString(date), _date)!!,
      publisher = dev.ohs.fhir.model.r4.String.of(publisher, _publisher),
      contact = contact.orEmpty(),
      responsible = dev.ohs.fhir.model.r4.String.of(responsible, _responsible),
      type = type,
      description = Markdown.of(description, _description),
      useContext = useContext.orEmpty(),
      jurisdiction = jurisdiction.orEmpty(),
      usage = dev.ohs.fhir.model.r4.String.of(usage, _usage),
      uniqueId = uniqueId.orEmpty(),
    )
  }

  // The factory sits in the companion object so it can be called without an existing surrogate.
  companion object {
    /**
     * Optional wrappers are read with ?., so an absent publisher leaves both publisher and
     * _publisher null. Empty model lists become null through ifEmpty. A model with no extensions
     * therefore gives a null extension here, which toModel turns back into an empty list.
     */
    fun fromModel(model: NamingSystem): NamingSystemSurrogate {
      // The status and kind enums are stored by their code strings, and the date by its toString
      // form. toModel reverses these with fromCode and FhirDateTime.fromString.
      return NamingSystemSurrogate(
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
        name = model.name.value,
        _name = model.name.toElement(),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        kind = model.kind.value?.code,
        _kind = model.kind.toElement(),
        date = model.date.value?.toString(),
        _date = model.date.toElement(),
        publisher = model.publisher?.value,
        _publisher = model.publisher?.toElement(),
        contact = model.contact.ifEmpty { null },
        responsible = model.responsible?.value,
        _responsible = model.responsible?.toElement(),
        type = model.type,
        description = model.description?.value,
        _description = model.description?.toElement(),
        useContext = model.useContext.ifEmpty { null },
        jurisdiction = model.jurisdiction.ifEmpty { null },
        usage = model.usage?.value,
        _usage = model.usage?.toElement(),
        uniqueId = model.uniqueId.ifEmpty { null },
      )
    }
  }
}
