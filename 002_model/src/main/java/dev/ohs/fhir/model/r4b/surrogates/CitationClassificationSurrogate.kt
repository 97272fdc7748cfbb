/*
 * Converts a citation classification between the domain model and a serializable form whose list
 * fields may be null. toModel and fromModel mirror each other: id and type pass through unchanged,
 * while the three lists swap null for empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import kotlinx.serialization.Serializable

@Serializable
data class CitationClassificationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var classifier: List<CodeableConcept>? = null,
) {
  fun toModel(): Citation.Classification = run {
    val id = id

    // orEmpty turns a missing list into an empty one, so the model never holds null lists.
    val `extension` = extension.orEmpty()

    val modifierExtension = modifierExtension.orEmpty()

    val type = type

    val classifier = classifier.orEmpty()
    Citation.Classification(
      id = id,
      `extension` = `extension`,
      modifierExtension = modifierExtension,
      type = type,
      classifier = classifier,
    )
  }

  companion object {
    fun fromModel(model: Citation.Classification): CitationClassificationSurrogate = run {
      val id = model.id

      // takeIf stores an empty list as null, so toModel later restores it as empty, never as null.
      val `extension` = model.extension.takeIf { it.isNotEmpty() }

      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }

      val type = model.type

      val classifier = model.classifier.takeIf { it.isNotEmpty() }
      CitationClassificationSurrogate(
        id = id,
        extension = `extension`,
        modifierExtension = modifierExtension,
        type = type,
        classifier = classifier,
      )
    }
  }
}
