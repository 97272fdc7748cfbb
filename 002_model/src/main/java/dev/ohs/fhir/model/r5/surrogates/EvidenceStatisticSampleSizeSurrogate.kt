/*
 * Converts the sample-size part of an Evidence statistic between its model form and a flat
 * serializable form. toModel builds the model from the flat fields, and the companion's fromModel
 * does the reverse.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Evidence
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.UnsignedInt
import kotlinx.serialization.Serializable

/**
 * Each primitive has two fields: one for its raw value and one, prefixed with an underscore, for
 * its Element. This follows FHIR JSON, which keeps a primitive's value apart from its metadata.
 */
@Serializable
internal data class EvidenceStatisticSampleSizeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var note: List<Annotation>? = null,
  var numberOfStudies: Int? = null,
  var _numberOfStudies: Element? = null,
  var numberOfParticipants: Int? = null,
  var _numberOfParticipants: Element? = null,
  var knownDataCount: Int? = null,
  var _knownDataCount: Element? = null,
) {
  /**
   * A null list becomes an empty list. The description and the three counts are each rebuilt by
   * passing the value and its Element to of().
   */
  fun toModel() =
    Evidence.Statistic.SampleSize(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      description = Markdown.of(description, _description),
      note = note ?: listOf(),
      numberOfStudies = UnsignedInt.of(numberOfStudies, _numberOfStudies),
      numberOfParticipants = UnsignedInt.of(numberOfParticipants, _numberOfParticipants),
      knownDataCount = UnsignedInt.of(knownDataCount, _knownDataCount),
    )

  companion object {
    // An empty list maps back to null. When a primitive is null, both its value and its Element
    // stay null.
    fun fromModel(model: Evidence.Statistic.SampleSize) =
      EvidenceStatisticSampleSizeSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        note = model.note.ifEmpty { null },
        numberOfStudies = model.numberOfStudies?.value,
        _numberOfStudies = model.numberOfStudies?.toElement(),
        numberOfParticipants = model.numberOfParticipants?.value,
        _numberOfParticipants = model.numberOfParticipants?.toElement(),
        knownDataCount = model.knownDataCount?.value,
        _knownDataCount = model.knownDataCount?.toElement(),
      )
  }
}
