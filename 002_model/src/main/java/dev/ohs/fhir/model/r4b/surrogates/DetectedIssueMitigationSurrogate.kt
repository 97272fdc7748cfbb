/*
 * Maps a DetectedIssue.Mitigation to and from a flat serializable shape in which the date's value
 * and its element metadata sit in separate fields, `date` and `_date`. `toModel` rebuilds the
 * model and `fromModel` flattens it, with each list and the date handled symmetrically.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.DetectedIssue
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * `action` has no default, so decoding fails when it is absent.
 */
@Serializable
internal data class DetectedIssueMitigationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var action: CodeableConcept,
  var date: String? = null,
  var _date: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var author: Reference? = null,
) {
  /**
   * Null lists become empty, and the date is rebuilt by parsing the `date` string and combining it
   * with `_date` through `DateTime.of`.
   */
  fun toModel(): DetectedIssue.Mitigation =
    DetectedIssue.Mitigation(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      action = action,
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      author = author,
    )

  companion object {
    // Empty lists become null, the inverse of `toModel`, so an absent list and an empty list
    // round-trip the same way. The date splits into its value string and its element.
    fun fromModel(model: DetectedIssue.Mitigation): DetectedIssueMitigationSurrogate =
      DetectedIssueMitigationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        action = model.action,
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        author = model.author,
      )
  }
}
