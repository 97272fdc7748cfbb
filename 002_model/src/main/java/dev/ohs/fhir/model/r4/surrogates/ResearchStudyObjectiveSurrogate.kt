/*
 * Converts a ResearchStudy.Objective to and from a flat serializable form. In that form the name
 * is split into a plain value and an element part, and empty extension lists become null; toModel
 * reverses both steps.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ResearchStudy
import kotlinx.serialization.Serializable

@Serializable
public data class ResearchStudyObjectiveSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var type: CodeableConcept? = null,
) {

  public companion object {
    /**
     * Empty extension lists map to null, and the name splits into its value and its toElement()
     * part.
     */
    public fun fromModel(model: ResearchStudy.Objective): ResearchStudyObjectiveSurrogate =
        ResearchStudyObjectiveSurrogate(
            id = model.id,
            `extension` = model.`extension`.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            name = model.name?.value,
            _name = model.name?.toElement(),
            type = model.type,
        )
  }

  /**
   * Null lists come back as empty lists, so an empty list survives a round trip. String.of rejoins
   * name and _name.
   */
  public fun toModel(): ResearchStudy.Objective = ResearchStudy.Objective(
      id = id,
      `extension` = `extension` ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      type = type,
  )
}
