/*
 * Converts a FHIR R4B citation status date between its model class and a flat serializable form.
 * The model's single boolean is stored here as two fields: the plain value in `actual` and its id
 * and extensions in the sibling `_actual` Element, as in FHIR JSON's underscore convention.
 * `toModel` joins the pair and `fromModel` splits it again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CitationCitedArtifactStatusDateSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var activity: CodeableConcept,
  var actual: Boolean? = null,
  var _actual: Element? = null,
  @Serializable(with = PeriodSerializer::class) var period: Period,
) {
  /**
   * Missing extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel() =
    Citation.CitedArtifact.StatusDate(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      activity = activity,
      actual = dev.ohs.fhir.model.r4b.Boolean.of(actual, _actual),
      period = period,
    )

  companion object {
    // Empty lists become null, so an empty list survives a round trip as empty.
    fun fromModel(model: Citation.CitedArtifact.StatusDate) =
      CitationCitedArtifactStatusDateSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        activity = model.activity,
        actual = model.actual?.value,
        _actual = model.actual?.toElement(),
        period = model.period,
      )
  }
}
