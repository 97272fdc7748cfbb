/*
 * Converts a DetectedIssue Mitigation model to and from a flat surrogate that
 * kotlinx.serialization can encode. fromModel and toModel mirror each other, reshaping the lists
 * and the date while passing the other fields through unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.DetectedIssue.Mitigation
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * The date value is stored as a plain string in date, and its element data is held separately in
 * _date.
 */
@Serializable
public data class DetectedIssueMitigationSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var action: CodeableConcept,
  public var date: String? = null,
  public var _date: Element? = null,
  public var author: Reference? = null,
  public var note: List<Annotation>? = null,
) {
  public companion object {
    /**
     * Empty lists become null here, and a missing date leaves both date and _date null.
     */
    public fun fromModel(model: Mitigation): DetectedIssueMitigationSurrogate =
      DetectedIssueMitigationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        action = model.action,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        author = model.author,
        note = model.note.ifEmpty { null },
      )
  }

  /**
   * Null lists come back as empty lists, and DateTime.of joins the parsed date string back with
   * its _date element.
   */
  public fun toModel(): Mitigation = Mitigation(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    action = action,
    date = DateTime.of(FhirDateTime.fromString(date), _date),
    author = author,
    note = note.orEmpty(),
  )
}
