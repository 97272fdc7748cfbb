/*
 * Holds a flat, serializable form of RiskAssessment and converts it to and from the model type.
 * Each primitive field is split in two: a plain value, and an Element under the same name with a
 * leading underscore. List fields are nullable here but never null in the model. Decoding builds
 * this surrogate and then calls toModel. Encoding calls fromModel first and then serializes the
 * result. Each field annotation picks the serializer used for that model type.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.RiskAssessment
import dev.ohs.fhir.model.r4b.RiskAssessment.ObservationStatus
import dev.ohs.fhir.model.r4b.RiskAssessment.Occurrence
import dev.ohs.fhir.model.r4b.RiskAssessment.Prediction
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.RiskAssessmentOccurrenceSerializer
import dev.ohs.fhir.model.r4b.serializers.RiskAssessmentPredictionSerializer

import kotlinx.serialization.Serializable

/**
 * Every property has a default except subject, so decoding input that lacks subject fails. The
 * plain status and _status pair is what toModel later needs to rebuild the required status
 * enumeration.
 */
@Serializable
public data class RiskAssessmentSurrogate(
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
  @Serializable(with = ReferenceSerializer::class) var basedOn: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var parent: Reference? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var method: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var subject: Reference,
  @Serializable(with = ReferenceSerializer::class) var encounter: Reference? = null,
  @Serializable(with = RiskAssessmentOccurrenceSerializer::class)
  var occurrence: Occurrence? = null,
  @Serializable(with = ReferenceSerializer::class) var condition: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var performer: Reference? = null,
  var reasonCode: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var reasonReference: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var basis: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var prediction: List<@Serializable(with = RiskAssessmentPredictionSerializer::class) Prediction>? = null,
  var mitigation: String? = null,
  var _mitigation: Element? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
) {
  // Rebuilds the model by joining each split primitive back together: implicitRules with
  // _implicitRules through Uri.of, language with _language through Code.of, and mitigation with
  // _mitigation through the model String.of. A null list becomes an empty list, so a missing note
  // gives listOf() in the model. The status!! makes status a precondition: a surrogate whose
  // status is null throws a NullPointerException here before any RiskAssessment is built. This
  // holds even when _status is set. Object-valued fields such as meta, subject and occurrence are
  // passed through unchanged.
  public fun toModel(): RiskAssessment =
    RiskAssessment(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      basedOn = basedOn,
      parent = parent,
      status =
        Enumeration.of(
          value = ObservationStatus.fromCode(status!!),
          element = _status,
        ),
      method = method,
      code = code,
      subject = subject,
      encounter = encounter,
      occurrence = occurrence,
      condition = condition,
      performer = performer,
      reasonCode = reasonCode ?: listOf(),
      reasonReference = reasonReference ?: listOf(),
      basis = basis ?: listOf(),
      prediction = prediction ?: listOf(),
      mitigation = dev.ohs.fhir.model.r4b.String.of(mitigation, _mitigation),
      note = note ?: listOf(),
    )

  // Holds fromModel, the reverse of toModel.
  public companion object {
    // Flattens the model. Each optional primitive wrapper is split into its value and its
    // toElement() result, and the safe calls leave both halves null when the wrapper is absent.
    // Each empty list becomes null through takeIf. For example, a model with no identifiers yields
    // identifier = null, and toModel turns that back into an empty list, so the two methods
    // round-trip lists. status comes from model.status.value?.code, so a status enumeration with
    // no value yields status = null. Passing that surrogate to toModel would then throw at
    // status!!.
    public fun fromModel(model: RiskAssessment): RiskAssessmentSurrogate =
      RiskAssessmentSurrogate(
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
        basedOn = model.basedOn,
        parent = model.parent,
        status = model.status.value?.code,
        _status = model.status.toElement(),
        method = model.method,
        code = model.code,
        subject = model.subject,
        encounter = model.encounter,
        occurrence = model.occurrence,
        condition = model.condition,
        performer = model.performer,
        reasonCode = model.reasonCode.takeIf { it.isNotEmpty() },
        reasonReference = model.reasonReference.takeIf { it.isNotEmpty() },
        basis = model.basis.takeIf { it.isNotEmpty() },
        prediction = model.prediction.takeIf { it.isNotEmpty() },
        mitigation = model.mitigation?.value,
        _mitigation = model.mitigation?.toElement(),
        note = model.note.takeIf { it.isNotEmpty() },
      )
  }
}
