/*
 * Holds the JSON-shaped form of an allergy intolerance reaction for kotlinx serialization and
 * converts it to and from the model type. Each primitive field is split into a plain value and an
 * underscore-prefixed Element for its id and extensions; toModel joins the two, and fromModel
 * splits them apart again. Lists are nullable here but non-null in the model, so toModel turns
 * null into an empty list and fromModel turns an empty list back into null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AllergyIntolerance
import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime

import kotlinx.serialization.Serializable

@Serializable
public data class AllergyIntoleranceReactionSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var substance: CodeableConcept? = null,
  public var manifestation: List<CodeableConcept>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var onset: String? = null,
  public var _onset: Element? = null,
  public var severity: String? = null,
  public var _severity: Element? = null,
  public var exposureRoute: CodeableConcept? = null,
  public var note: List<Annotation>? = null,
) {
  /**
   * Severity is converted only when a code string is present, looked up with fromCode and paired
   * with _severity. Onset text goes through FhirDateTime.fromString before being wrapped with
   * _onset.
   */
  public fun toModel(): AllergyIntolerance.Reaction =
AllergyIntolerance.Reaction(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      substance = this.substance,
      manifestation = this.manifestation ?: emptyList(),
      description = dev.ohs.fhir.model.r4b.String.of(this.description, this._description),
      onset = DateTime.of(FhirDateTime.fromString(this.onset), this._onset),
      severity = this.severity?.let { Enumeration.of(AllergyIntolerance.AllergyIntoleranceSeverity.fromCode(it), this._severity) },
      exposureRoute = this.exposureRoute,
      note = this.note ?: emptyList(),
    )

  public companion object {
    // Each primitive is read from the model twice: once for its value (onset via toString,
    // severity via its code) and once through toElement for the underscore field.
    public fun fromModel(model: AllergyIntolerance.Reaction): AllergyIntoleranceReactionSurrogate =
      AllergyIntoleranceReactionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        substance = model.substance,
        manifestation = model.manifestation.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        onset = model.onset?.value?.toString(),
        _onset = model.onset?.toElement(),
        severity = model.severity?.value?.code,
        _severity = model.severity?.toElement(),
        exposureRoute = model.exposureRoute,
        note = model.note.takeIf { it.isNotEmpty() },
      )
  }
}
