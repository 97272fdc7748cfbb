/*
 * Converts between the ResearchStudy.Recruitment model and a flat serializable form. In that form,
 * each unsigned count is split into a plain Int and a companion Element taken from toElement.
 * toModel rebuilds the model from those pairs, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.ResearchStudy
import dev.ohs.fhir.model.r5.UnsignedInt
import kotlinx.serialization.Serializable

/**
 * Each underscore-prefixed field holds the Element half of the same-named count field.
 */
@Serializable
data class ResearchStudyRecruitmentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var targetNumber: Int? = null,
  var _targetNumber: Element? = null,
  var actualNumber: Int? = null,
  var _actualNumber: Element? = null,
  var eligibility: Reference? = null,
  var actualGroup: Reference? = null,
) {
  /**
   * Null extension lists become empty lists. Each count is rebuilt by UnsignedInt.of from its
   * value and its Element.
   */
  fun toModel() = ResearchStudy.Recruitment(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    targetNumber = UnsignedInt.of(targetNumber, _targetNumber),
    actualNumber = UnsignedInt.of(actualNumber, _actualNumber),
    eligibility = eligibility,
    actualGroup = actualGroup,
  )

  companion object {
    // Empty lists are stored as null, which reverses orEmpty in toModel. A null count leaves both
    // its value field and its Element field null.
    fun fromModel(model: ResearchStudy.Recruitment) = ResearchStudyRecruitmentSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      targetNumber = model.targetNumber?.value,
      _targetNumber = model.targetNumber?.toElement(),
      actualNumber = model.actualNumber?.value,
      _actualNumber = model.actualNumber?.toElement(),
      eligibility = model.eligibility,
      actualGroup = model.actualGroup,
    )
  }
}
