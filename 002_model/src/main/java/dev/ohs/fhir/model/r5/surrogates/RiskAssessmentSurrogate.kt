/*
 * Converts a RiskAssessment to and from a flat form that kotlinx.serialization can encode
 * directly. Each primitive field is held as two properties: a plain value such as implicitRules,
 * and an underscore-prefixed Element that carries the primitive's own id and extensions. toModel
 * joins each pair back into one model value, and fromModel splits them apart again. Empty model
 * lists become null here, and null lists become empty again in toModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.RiskAssessment
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.RiskAssessmentOccurrenceSerializer
import dev.ohs.fhir.model.r5.serializers.RiskAssessmentPredictionSerializer

import kotlinx.serialization.Serializable

/**
 * Every property except subject defaults to null, so subject is the only one the decoder must
 * find. Complex fields name their own serializer.
 */
@Serializable
public data class RiskAssessmentSurrogate(
  var id: String?=null,
  @Serializable(with = MetaSerializer::class) var meta: Meta?=null,
  var implicitRules: String?=null,
  var _implicitRules: Element?=null,
  var language: String?=null,
  var _language: Element?=null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative?=null,
  var contained: List<Resource>?=null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>?=null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>?=null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>?=null,
  @Serializable(with = ReferenceSerializer::class) var basedOn: Reference?=null,
  @Serializable(with = ReferenceSerializer::class) var parent: Reference?=null,
  var status: String?=null,
  var _status: Element?=null,
  @Serializable(with = CodeableConceptSerializer::class) var method: CodeableConcept?=null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept?=null,
  @Serializable(with = ReferenceSerializer::class) var subject: Reference,
  @Serializable(with = ReferenceSerializer::class) var encounter: Reference?=null,
  @Serializable(with = RiskAssessmentOccurrenceSerializer::class) var occurrence: RiskAssessment.Occurrence?=null,
  @Serializable(with = ReferenceSerializer::class) var condition: Reference?=null,
  @Serializable(with = ReferenceSerializer::class) var performer: Reference?=null,
  var reason: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>?=null,
  var basis: List<@Serializable(with = ReferenceSerializer::class) Reference>?=null,
  var prediction: List<@Serializable(with = RiskAssessmentPredictionSerializer::class) RiskAssessment.Prediction>?=null,
  var mitigation: String?=null,
  var _mitigation: Element?=null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>?=null,
) {
  // Rebuilds the model from the decoded fields. Each value/Element pair goes through the matching
  // of() factory: Uri, Code, the model String type, or Enumeration. Null lists become empty lists.
  // For example, a surrogate with note = null gives a model whose note is emptyList().
  public fun toModel(): RiskAssessment =
    RiskAssessment(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      basedOn = basedOn,
      parent = parent,
      status = Enumeration.of(RiskAssessment.ObservationStatus.fromCode(status!!), _status),
      method = method,
      code = code,
      subject = subject,
      encounter = encounter,
      occurrence = occurrence,
      condition = condition,
      performer = performer,
      reason = reason ?: emptyList(),
      basis = basis ?: emptyList(),
      prediction = prediction ?: emptyList(),
      mitigation = dev.ohs.fhir.model.r5.String.of(mitigation, _mitigation),
      note = note ?: emptyList(),
    )

  // Holds the converter in the other direction, so callers build a surrogate from a model without
  // an instance.
  public companion object {
    // Splits each primitive into its raw value and its Element through ?.value and ?.toElement().
    // A missing model primitive therefore leaves both properties null. Lists that are empty become
    // null through takeIf, which matches the constructor default. Calling toModel on the result
    // turns them back into empty lists, so an empty list survives a round trip. For status, only
    // the nested value is nullable, and its code string is read from it.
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
        reason = model.reason.takeIf { it.isNotEmpty() },
        basis = model.basis.takeIf { it.isNotEmpty() },
        prediction = model.prediction.takeIf { it.isNotEmpty() },
        mitigation = model.mitigation?.value,
        _mitigation = model.mitigation?.toElement(),
        note = model.note.takeIf { it.isNotEmpty() },
      )
  }
}
