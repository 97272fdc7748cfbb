/*
 * Holds GenomicStudy in the flat shape its JSON uses: each primitive field is split into a raw
 * string and an underscore-prefixed Element that keeps that value's own id and extensions, and
 * lists are nullable instead of empty. fromModel flattens a model into this shape before encoding,
 * and toModel rebuilds the model after decoding by pairing each string with its Element again. In
 * a round trip, an empty model list becomes null here and comes back as an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.GenomicStudy
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * subject has no default value, so kotlinx.serialization requires it when decoding. Every other
 * property may be absent.
 */
@Serializable
data class GenomicStudySurrogate(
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
  var status: String? = null,
  var _status: Element? = null,
  var type: List<CodeableConcept>? = null,
  var subject: Reference,
  var encounter: Reference? = null,
  var startDate: String? = null,
  var _startDate: Element? = null,
  var basedOn: List<Reference>? = null,
  var referrer: Reference? = null,
  var interpreter: List<Reference>? = null,
  var reason: List<CodeableReference>? = null,
  var instantiatesCanonical: String? = null,
  var _instantiatesCanonical: Element? = null,
  var instantiatesUri: String? = null,
  var _instantiatesUri: Element? = null,
  var note: List<Annotation>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var analysis: List<GenomicStudy.Analysis>? = null,
) {
  /**
   * Each primitive is rebuilt by passing the string and its Element to the wrapper's of factory,
   * and each null list becomes emptyList(). status is a precondition: if it is null, the !! throws
   * NullPointerException before the model is built. The startDate string goes through
   * FhirDateTime.fromString before it is wrapped.
   */
  fun toModel(): GenomicStudy {
    // The model keeps its lists non-null, hence ?: emptyList(). meta, text and the references pass
    // through unchanged in both directions.
    return GenomicStudy(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(value = this.implicitRules, element = this._implicitRules),
      language = Code.of(value = this.language, element = this._language),
      text = this.text,
      contained = this.contained ?: emptyList(),
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      identifier = this.identifier ?: emptyList(),
      status = Enumeration.of(
        value = GenomicStudy.GenomicStudyStatus.fromCode(this.status!!),
        element = this._status,
      ),
      type = this.type ?: emptyList(),
      subject = this.subject,
      encounter = this.encounter,
      startDate = DateTime.of(
        value = FhirDateTime.fromString(this.startDate),
        element = this._startDate,
      ),
      basedOn = this.basedOn ?: emptyList(),
      referrer = this.referrer,
      interpreter = this.interpreter ?: emptyList(),
      reason = this.reason ?: emptyList(),
      instantiatesCanonical = Canonical.of(
        value = this.instantiatesCanonical,
        element = this._instantiatesCanonical,
      ),
      instantiatesUri = Uri.of(value = this.instantiatesUri, element = this._instantiatesUri),
      note = this.note ?: emptyList(),
      description = Markdown.of(value = this.description, element = this._description),
      analysis = this.analysis ?: emptyList(),
    )
  }

  companion object {
    /**
     * Each optional wrapper is split with ?.value for the string and ?.toElement() for the
     * Element, so a missing wrapper leaves both null. status is read without ?. on the wrapper,
     * and its string is the code of the enum value. takeIf { it.isNotEmpty() } maps an empty list
     * to null: an analysis list with zero entries is stored as null, not as an empty list.
     */
    fun fromModel(model: GenomicStudy): GenomicStudySurrogate {
      // startDate is written with toString(), and toModel parses that text back with
      // FhirDateTime.fromString.
      return GenomicStudySurrogate(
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
        status = model.status.value?.code,
        _status = model.status.toElement(),
        type = model.type.takeIf { it.isNotEmpty() },
        subject = model.subject,
        encounter = model.encounter,
        startDate = model.startDate?.value?.toString(),
        _startDate = model.startDate?.toElement(),
        basedOn = model.basedOn.takeIf { it.isNotEmpty() },
        referrer = model.referrer,
        interpreter = model.interpreter.takeIf { it.isNotEmpty() },
        reason = model.reason.takeIf { it.isNotEmpty() },
        instantiatesCanonical = model.instantiatesCanonical?.value,
        _instantiatesCanonical = model.instantiatesCanonical?.toElement(),
        instantiatesUri = model.instantiatesUri?.value,
        _instantiatesUri = model.instantiatesUri?.toElement(),
        note = model.note.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        analysis = model.analysis.takeIf { it.isNotEmpty() },
      )
    }
  }
}
