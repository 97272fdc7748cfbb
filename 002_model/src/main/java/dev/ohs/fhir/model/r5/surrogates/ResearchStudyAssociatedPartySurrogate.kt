/*
 * Converts a research study associated party between its model type and a serializable flat form,
 * in both directions. fromModel splits the name into its plain value and its element data, and
 * turns empty lists into null; toModel rebuilds the name from both fields and turns null lists
 * back into empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.ResearchStudy
import kotlinx.serialization.Serializable

@Serializable
data class ResearchStudyAssociatedPartySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var role: CodeableConcept,
  var period: List<Period>? = null,
  var classifier: List<CodeableConcept>? = null,
  var party: Reference? = null
) {

  /**
   * Lists missing from the input come back as empty lists, so a round trip keeps an empty list
   * empty.
   */
  fun toModel(): ResearchStudy.AssociatedParty = ResearchStudy.AssociatedParty(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    name = dev.ohs.fhir.model.r5.String.of(name, _name),
    role = role,
    period = period.orEmpty(),
    classifier = classifier.orEmpty(),
    party = party
  )

  companion object {

    // role is passed through as is, since the surrogate requires it while every other field may be
    // null.
    fun fromModel(model: ResearchStudy.AssociatedParty): ResearchStudyAssociatedPartySurrogate {
      return ResearchStudyAssociatedPartySurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        name = model.name?.value,
        _name = model.name?.toElement(),
        role = model.role,
        period = model.period.takeUnless { it.isEmpty() },
        classifier = model.classifier.takeUnless { it.isEmpty() },
        party = model.party
      )
    }
  }
}
