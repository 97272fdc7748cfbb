/*
 * Converts a FHIR Specimen resource between its domain model and a flat, serializable mirror of
 * its JSON shape. Each primitive field is stored twice: the plain value, and an
 * underscore-prefixed Element that holds the primitive's id and extensions. toModel joins each
 * pair back into a typed wrapper, and the fromModel factory splits it apart again. Empty model
 * lists become null in the surrogate, while null surrogate lists become empty model lists. An
 * absent array and an empty one therefore both read back as an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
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
import dev.ohs.fhir.model.r4b.Specimen
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.SpecimenCollectionSerializer
import dev.ohs.fhir.model.r4b.serializers.SpecimenContainerSerializer
import dev.ohs.fhir.model.r4b.serializers.SpecimenProcessingSerializer

import kotlinx.serialization.Serializable

/**
 * Field names match the JSON keys, so the plain serializer plugin can map them directly. Nested
 * FHIR types are routed through their own named serializers via the annotations. Every field
 * defaults to null, so any key missing from the input leaves its field null.
 */
@Serializable
internal data class SpecimenSurrogate(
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
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  @Serializable(with = IdentifierSerializer::class) var accessionIdentifier: Identifier? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var subject: Reference? = null,
  var receivedTime: String? = null,
  var _receivedTime: Element? = null,
  var parent: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var request: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = SpecimenCollectionSerializer::class) var collection: Specimen.Collection? = null,
  var processing: List<@Serializable(with = SpecimenProcessingSerializer::class) Specimen.Processing>? = null,
  var container: List<@Serializable(with = SpecimenContainerSerializer::class) Specimen.Container>? = null,
  var condition: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
) {
  // Rebuilds the model by passing each value together with its Element to the wrapper's of
  // factory, and by replacing null lists with orEmpty. Status is built only when the status string
  // is non-null. A _status sent without a status therefore does not reach the model. Otherwise the
  // code is mapped through SpecimenStatus.fromCode before it is wrapped with _status. receivedTime
  // is parsed by FhirDateTime.fromString before it is wrapped with _receivedTime.
  fun toModel(): Specimen = Specimen(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained.orEmpty(),
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    identifier = identifier.orEmpty(),
    accessionIdentifier = accessionIdentifier,
    status = status?.let { Enumeration.of(Specimen.SpecimenStatus.fromCode(it), _status) },
    type = type,
    subject = subject,
    receivedTime = DateTime.of(FhirDateTime.fromString(receivedTime), _receivedTime),
    parent = parent.orEmpty(),
    request = request.orEmpty(),
    collection = collection,
    processing = processing.orEmpty(),
    container = container.orEmpty(),
    condition = condition.orEmpty(),
    note = note.orEmpty(),
  )

  // Holds the only path from the model to the surrogate, and it is used on the encoding side.
  companion object {
    // Splits each primitive wrapper into its value and toElement(). Both halves become null when
    // the wrapper is absent. takeIf maps an empty list to null. For example, a Specimen with no
    // notes gives note = null, and toModel turns that back into an empty list. The status is
    // written as its enum code, and receivedTime is written with toString.
    fun fromModel(model: Specimen): SpecimenSurrogate = SpecimenSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.takeIf{ it.isNotEmpty() },
      extension = model.extension.takeIf{ it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf{ it.isNotEmpty() },
      identifier = model.identifier.takeIf{ it.isNotEmpty() },
      accessionIdentifier = model.accessionIdentifier,
      status = model.status?.value?.code,
      _status = model.status?.toElement(),
      type = model.type,
      subject = model.subject,
      receivedTime = model.receivedTime?.value?.toString(),
      _receivedTime = model.receivedTime?.toElement(),
      parent = model.parent.takeIf{ it.isNotEmpty() },
      request = model.request.takeIf{ it.isNotEmpty() },
      collection = model.collection,
      processing = model.processing.takeIf{ it.isNotEmpty() },
      container = model.container.takeIf{ it.isNotEmpty() },
      condition = model.condition.takeIf{ it.isNotEmpty() },
      note = model.note.takeIf{ it.isNotEmpty() },
    )
  }
}
