/*
 * Holds the flat serialized form of ResearchStudy.ProgressStatus and converts it to and from the
 * model. The boolean is stored as a value in actual plus a sibling _actual element, and both are
 * passed to Boolean_.of on the way in. fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean as Boolean_
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.ResearchStudy
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class ResearchStudyProgressStatusSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var state: CodeableConcept,
  var actual: Boolean? = null,
  var _actual: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var period: Period? = null
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel() = ResearchStudy.ProgressStatus(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      state,
      Boolean_.of(actual, _actual),
      period
  )

  companion object {
    fun fromModel(model: ResearchStudy.ProgressStatus) = with(model) {
      // Empty lists turn into null, the field default, and both actual fields stay null when the
      // model has no actual.
      ResearchStudyProgressStatusSurrogate(id, extension.ifEmpty { null }, modifierExtension.ifEmpty { null}, state, actual?.value, actual?.toElement(), period)
    }
  }
}
