/*
 * Converts a research study outcome measure between its model form and a flat serializable form.
 * In the flat form, name and description are each split into a plain value field and an
 * underscore-prefixed Element field. toModel joins each pair back into one model field, and
 * fromModel splits them apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.ResearchStudy
import kotlinx.serialization.Serializable

@Serializable
data class ResearchStudyOutcomeMeasureSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var type: List<CodeableConcept>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var reference: Reference? = null,
) {
  /**
   * A null list in the surrogate becomes an empty list, so the model never holds a null
   * collection.
   */
  fun toModel(): ResearchStudy.OutcomeMeasure =
    ResearchStudy.OutcomeMeasure(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r5.String.of(name, _name),
      type = type.orEmpty(),
      description = Markdown.of(description, _description),
      reference = reference,
    )

  companion object {
    // An empty list becomes null here, and toModel turns it back into an empty list on the way in.
    // When name or description is null, both its value and its Element field stay null.
    fun fromModel(model: ResearchStudy.OutcomeMeasure): ResearchStudyOutcomeMeasureSurrogate {
      return ResearchStudyOutcomeMeasureSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name?.value,
        _name = model.name?.toElement(),
        type = model.type.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        reference = model.reference,
      )
    }
  }
}
