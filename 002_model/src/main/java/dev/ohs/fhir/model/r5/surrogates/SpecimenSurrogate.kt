/*
 * Converts a FHIR R5 Specimen to and from a flat surrogate shaped like its JSON form, so
 * kotlinx.serialization can encode it. Decoding fills the surrogate and then calls toModel to
 * build the Specimen. Encoding goes the other way: fromModel first builds the surrogate, which is
 * then serialized. Each primitive is held as a raw string plus a matching underscore-prefixed
 * Element, and each list is held as null rather than empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Specimen
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.SpecimenCollectionSerializer
import dev.ohs.fhir.model.r5.serializers.SpecimenContainerSerializer
import dev.ohs.fhir.model.r5.serializers.SpecimenFeatureSerializer
import dev.ohs.fhir.model.r5.serializers.SpecimenProcessingSerializer
import dev.ohs.fhir.model.r5.terminologies.SpecimenCombined
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any property missing from the input stays null. Types without a
 * built-in serializer name their serializer per field or per list element. The underscore fields
 * carry the extra Element data for the primitive of the same name, for example _status for status.
 */
@Serializable
data class SpecimenSurrogate(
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
  var combined: String? = null,
  var _combined: Element? = null,
  var role: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var feature: List<@Serializable(with = SpecimenFeatureSerializer::class) Specimen.Feature>? = null,
  @Serializable(with = SpecimenCollectionSerializer::class) var collection: Specimen.Collection? = null,
  var processing: List<@Serializable(with = SpecimenProcessingSerializer::class) Specimen.Processing>? = null,
  var container: List<@Serializable(with = SpecimenContainerSerializer::class) Specimen.Container>? = null,
  var condition: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
) {
  // The primitive fields are not all rebuilt the same way. implicitRules, language and
  // receivedTime are passed on with plain let, so Uri.of, Code.of and FhirDateTime.fromString run
  // even when the string is null. status and combined use ?.let, so they become null whenever the
  // code string is absent, even if _status or _combined is set. A non-null code is resolved
  // through fromCode on the matching enum before it is wrapped with its Element.
  fun toModel(): Specimen {
    // Null lists become emptyList, so the model never holds a null list. A round trip therefore
    // turns a surrogate with note = null into a model with an empty note, and back into null
    // again.
    return Specimen(
      id,
      meta,
      implicitRules = implicitRules.let { Uri.of(it, _implicitRules) },
      language = language.let { Code.of(it, _language) },
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      accessionIdentifier = accessionIdentifier,
      status = status?.let { Enumeration.of(Specimen.SpecimenStatus.fromCode(it), _status) },
      type = type,
      subject = subject,
      receivedTime = receivedTime.let { FhirDateTime.fromString(it).let { DateTime.of(it, _receivedTime) } },
      parent = parent ?: emptyList(),
      request = request ?: emptyList(),
      combined = combined?.let { Enumeration.of(SpecimenCombined.fromCode(it), _combined) },
      role = role ?: emptyList(),
      feature = feature ?: emptyList(),
      collection = collection,
      processing = processing ?: emptyList(),
      container = container ?: emptyList(),
      condition = condition ?: emptyList(),
      note = note ?: emptyList(),
    )
  }

  companion object {
    /**
     * Builds the surrogate from a model so that it can be serialized.
     */
    fun fromModel(model: Specimen): SpecimenSurrogate {
      // Each primitive wrapper is split in two: its value goes to the plain field and toElement()
      // goes to the underscore field. Enumerations store the enum's code string, and receivedTime
      // stores its value's toString(). takeUnless turns an empty list into null, so for example an
      // empty identifier list becomes identifier = null, which matches the default and is read
      // back as empty.
      return SpecimenSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules.let { it?.value },
        _implicitRules = model.implicitRules.let { it?.toElement() },
        language = model.language.let { it?.value },
        _language = model.language.let { it?.toElement() },
        text = model.text,
        contained = model.contained.takeUnless { it.isEmpty() },
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        identifier = model.identifier.takeUnless { it.isEmpty() },
        accessionIdentifier = model.accessionIdentifier,
        status = model.status.let { it?.value?.code },
        _status = model.status.let { it?.toElement() },
        type = model.type,
        subject = model.subject,
        receivedTime = model.receivedTime.let { it?.value?.toString() },
        _receivedTime = model.receivedTime.let { it?.toElement() },
        parent = model.parent.takeUnless { it.isEmpty() },
        request = model.request.takeUnless { it.isEmpty() },
        combined = model.combined.let { it?.value?.code },
        _combined = model.combined.let { it?.toElement() },
        role = model.role.takeUnless { it.isEmpty() },
        feature = model.feature.takeUnless { it.isEmpty() },
        collection = model.collection,
        processing = model.processing.takeUnless { it.isEmpty() },
        container = model.container.takeUnless { it.isEmpty() },
        condition = model.condition.takeUnless { it.isEmpty() },
        note = model.note.takeUnless { it.isEmpty() },
      )
    }
  }
}
