/*
 * Converts between the Observation model and an ObservationSurrogate, a flat class shaped like
 * FHIR JSON that kotlinx.serialization can encode and decode without custom logic. Each primitive
 * element is kept as two fields: the raw value, as in status, and an Element with the same name
 * plus a leading underscore, as in _status, which carries the element's id and extensions. toModel
 * and fromModel map between these shapes. Lists that are empty in the model are null in the
 * surrogate, and null lists become empty lists in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Instant
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Observation
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ObservationComponentSerializer
import dev.ohs.fhir.model.r4.serializers.ObservationEffectiveSerializer
import dev.ohs.fhir.model.r4.serializers.ObservationReferenceRangeSerializer
import dev.ohs.fhir.model.r4.serializers.ObservationValueSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class ObservationSurrogate(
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
  var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var partOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class) var subject: Reference? = null,
  var focus: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = ReferenceSerializer::class) var encounter: Reference? = null,
  @Serializable(with = ObservationEffectiveSerializer::class) var effective: Observation.Effective? = null,
  var issued: String? = null,
  var _issued: Element? = null,
  var performer: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = ObservationValueSerializer::class) var value: Observation.Value? = null,
  @Serializable(with = CodeableConceptSerializer::class) var dataAbsentReason: CodeableConcept? = null,
  var interpretation: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var bodySite: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var method: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var specimen: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var device: Reference? = null,
  var referenceRange: List<@Serializable(with = ObservationReferenceRangeSerializer::class) Observation.ReferenceRange>? = null,
  var hasMember: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var derivedFrom: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var component: List<@Serializable(with = ObservationComponentSerializer::class) Observation.Component>? = null,
) {

  // Rebuilds the model by joining each value with its underscore Element through the type's of
  // factory, for example Uri.of(implicitRules, _implicitRules). Every null list becomes
  // emptyList(), so the model never holds a null collection. Single nested objects such as meta,
  // subject and value are passed through unchanged.
  fun toModel(): Observation {
    // status is dereferenced with !! before it is turned into an ObservationStatus with fromCode,
    // so a surrogate without a status raises NullPointerException here. issued is parsed from its
    // string form by FhirDateTime.fromString and wrapped as an Instant together with _issued.
    return Observation(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      basedOn = basedOn ?: emptyList(),
      partOf = partOf ?: emptyList(),
      status = Enumeration.of(Observation.ObservationStatus.fromCode(status!!), _status),
      category = category ?: emptyList(),
      code = code,
      subject = subject,
      focus = focus ?: emptyList(),
      encounter = encounter,
      effective = effective,
      issued = Instant.of(FhirDateTime.fromString(issued), _issued),
      performer = performer ?: emptyList(),
      value = value,
      dataAbsentReason = dataAbsentReason,
      interpretation = interpretation ?: emptyList(),
      note = note ?: emptyList(),
      bodySite = bodySite,
      method = method,
      specimen = specimen,
      device = device,
      referenceRange = referenceRange ?: emptyList(),
      hasMember = hasMember ?: emptyList(),
      derivedFrom = derivedFrom ?: emptyList(),
      component = component ?: emptyList(),
    )
  }

  companion object {
    /**
     * Splits each primitive wrapper back into a raw value and its Element by reading value and
     * calling toElement(). The calls use ?. so that an absent implicitRules, language or issued
     * leaves both fields null.
     */
    fun fromModel(model: Observation): ObservationSurrogate {
      // takeIf { it.isNotEmpty() } turns an empty list into null. An empty list and a missing list
      // therefore give the same surrogate and return as the same empty list from toModel. status
      // is read without ?., so the model always supplies one, although its inner value may be
      // null, which yields a null status code. issued is written back as a string with toString().
      return ObservationSurrogate(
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
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        basedOn = model.basedOn.takeIf { it.isNotEmpty() },
        partOf = model.partOf.takeIf { it.isNotEmpty() },
        status = model.status.value?.code,
        _status = model.status.toElement(),
        category = model.category.takeIf { it.isNotEmpty() },
        code = model.code,
        subject = model.subject,
        focus = model.focus.takeIf { it.isNotEmpty() },
        encounter = model.encounter,
        effective = model.effective,
        issued = model.issued?.value?.toString(),
        _issued = model.issued?.toElement(),
        performer = model.performer.takeIf { it.isNotEmpty() },
        value = model.value,
        dataAbsentReason = model.dataAbsentReason,
        interpretation = model.interpretation.takeIf { it.isNotEmpty() },
        note = model.note.takeIf { it.isNotEmpty() },
        bodySite = model.bodySite,
        method = model.method,
        specimen = model.specimen,
        device = model.device,
        referenceRange = model.referenceRange.takeIf { it.isNotEmpty() },
        hasMember = model.hasMember.takeIf { it.isNotEmpty() },
        derivedFrom = model.derivedFrom.takeIf { it.isNotEmpty() },
        component = model.component.takeIf { it.isNotEmpty() },
      )
    }
  }
}
