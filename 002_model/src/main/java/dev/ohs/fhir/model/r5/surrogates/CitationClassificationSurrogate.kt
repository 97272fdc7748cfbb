/*
 * Converts between Citation.Classification and a serializable form whose list fields are nullable,
 * turning empty lists into null one way and null back into empty lists the other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class CitationClassificationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var classifier: List<CodeableConcept>? = null,
) {
  /**
   * Each null list becomes an empty list, while id and type pass through as they are, null
   * included.
   */
  fun toModel(): Citation.Classification =
    Citation.Classification(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      classifier = classifier ?: emptyList(),
    )

  companion object {
    // Each empty list is stored as null, so toModel turns it back into an empty list.
    fun fromModel(model: Citation.Classification): CitationClassificationSurrogate =
      CitationClassificationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        classifier = model.classifier.ifEmpty { null },
      )
  }
}
