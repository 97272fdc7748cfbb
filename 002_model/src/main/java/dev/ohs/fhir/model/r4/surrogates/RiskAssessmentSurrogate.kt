/*
 * Maps a RiskAssessment model to and from a flat, serializable shape that kotlinx.serialization
 * can encode. Each primitive field is split into a raw value and an underscore-prefixed Element
 * that holds the primitive's own metadata. toModel joins each pair back together through the
 * wrapper type's of() function. fromModel splits each wrapper with value and toElement(). Lists
 * are null in the surrogate and empty in the model, so an absent list and an empty list turn into
 * the same thing.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.RiskAssessment
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * subject is the only property with no default, so a decoded payload without it fails to
 * deserialize, while every other property may be missing.
 */
@Serializable
data class RiskAssessmentSurrogate(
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
    var identifier: List<Identifier>? = null,
    var basedOn: Reference? = null,
    var parent: Reference? = null,
    var status: String? = null,
    var _status: Element? = null,
    var method: CodeableConcept? = null,
    var code: CodeableConcept? = null,
    var subject: Reference,
    var encounter: Reference? = null,
    var occurrence: RiskAssessment.Occurrence? = null,
    var condition: Reference? = null,
    var performer: Reference? = null,
    var reasonCode: List<CodeableConcept>? = null,
    var reasonReference: List<Reference>? = null,
    var basis: List<Reference>? = null,
    var prediction: List<RiskAssessment.Prediction>? = null,
    var mitigation: String? = null,
    var _mitigation: Element? = null,
    var note: List<Annotation>? = null,
) {
  /**
   * Precondition: status must be non-null, or the !! assertion throws NullPointerException before
   * the model is built; a _status Element alone is not enough. Each null list becomes an empty
   * list, so reasonCode = null gives reasonCode = [] in the model.
   */
  fun toModel(): RiskAssessment =
      RiskAssessment(
          id = id,
          meta = meta,
          implicitRules = Uri.of(implicitRules, _implicitRules),
          language = Code.of(language, _language),
          contained = contained ?: listOf(),
          extension = extension ?: listOf(),
          modifierExtension = modifierExtension ?: listOf(),
          identifier = identifier ?: listOf(),
          text = text,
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
          reasonCode = reasonCode ?: listOf(),
          reasonReference = reasonReference ?: listOf(),
          basis = basis ?: listOf(),
          prediction = prediction ?: listOf(),
          mitigation = dev.ohs.fhir.model.r4.String.of(mitigation, _mitigation),
          note = note ?: listOf(),
      )

  companion object {
    // Empty model lists are stored as null so the encoder can leave them out; for example, note =
    // [] becomes note = null, and toModel turns that back into []. model.status is read without a
    // safe call, but its value may be null, which leaves status null while _status still keeps the
    // Element.
    fun fromModel(model: RiskAssessment): RiskAssessmentSurrogate =
        RiskAssessmentSurrogate(
            id = model.id,
            meta = model.meta,
            implicitRules = model.implicitRules?.value,
            _implicitRules = model.implicitRules?.toElement(),
            language = model.language?.value,
            _language = model.language?.toElement(),
            contained = model.contained.ifEmpty { null },
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            identifier = model.identifier.ifEmpty { null },
            text = model.text,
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
            reasonCode = model.reasonCode.ifEmpty { null },
            reasonReference = model.reasonReference.ifEmpty { null },
            basis = model.basis.ifEmpty { null },
            prediction = model.prediction.ifEmpty { null },
            mitigation = model.mitigation?.value,
            _mitigation = model.mitigation?.toElement(),
            note = model.note.ifEmpty { null },
        )
  }
}
