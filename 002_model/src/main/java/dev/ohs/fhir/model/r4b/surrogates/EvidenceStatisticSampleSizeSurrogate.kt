/*
 * Converts a sample-size statistic between its serializable flat form and the model type
 * Evidence.Statistic.SampleSize. Each primitive field is stored as a raw value plus an
 * underscore-prefixed Element companion. toModel joins each pair through the primitive type's of
 * factory, and fromModel splits them apart again. Lists are null in this form when empty but are
 * never null in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Evidence
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class EvidenceStatisticSampleSizeSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var note: List<@Serializable(AnnotationSerializer::class) Annotation>? = null,
  public var numberOfStudies: Int? = null,
  public var _numberOfStudies: Element? = null,
  public var numberOfParticipants: Int? = null,
  public var _numberOfParticipants: Element? = null,
  public var knownDataCount: Int? = null,
  public var _knownDataCount: Element? = null,
) {
  /**
   * Null lists become empty lists. Each raw value is combined with its Element, for example
   * numberOfStudies with _numberOfStudies, to build one UnsignedInt.
   */
  public fun toModel(): Evidence.Statistic.SampleSize =
    Evidence.Statistic.SampleSize(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      note = note ?: emptyList(),
      numberOfStudies = UnsignedInt.of(numberOfStudies, _numberOfStudies),
      numberOfParticipants = UnsignedInt.of(numberOfParticipants, _numberOfParticipants),
      knownDataCount = UnsignedInt.of(knownDataCount, _knownDataCount),
    )

  public companion object {
    // Empty lists map to null through takeIf, so a model with no notes gives note = null, and
    // toModel turns that back into an empty list. A null primitive leaves both its value and its
    // Element null.
    public fun fromModel(model: Evidence.Statistic.SampleSize): EvidenceStatisticSampleSizeSurrogate {
      // Each primitive is read once so that its value and its Element come from the same object.
      val description = model.description
      val numberOfStudies = model.numberOfStudies
      val numberOfParticipants = model.numberOfParticipants
      val knownDataCount = model.knownDataCount
      return EvidenceStatisticSampleSizeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        description = description?.value,
        _description = description?.toElement(),
        note = model.note.takeIf { it.isNotEmpty() },
        numberOfStudies = numberOfStudies?.value,
        _numberOfStudies = numberOfStudies?.toElement(),
        numberOfParticipants = numberOfParticipants?.value,
        _numberOfParticipants = numberOfParticipants?.toElement(),
        knownDataCount = knownDataCount?.value,
        _knownDataCount = knownDataCount?.toElement(),
      )
    }
  }
}
