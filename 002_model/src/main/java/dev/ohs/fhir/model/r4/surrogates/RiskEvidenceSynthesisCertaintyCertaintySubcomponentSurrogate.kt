/*
 * Converts a RiskEvidenceSynthesis certainty subcomponent to and from a kotlinx-serializable form,
 * where the model's empty lists are held as null and restored as empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.RiskEvidenceSynthesis.Certainty.CertaintySubcomponent
import kotlinx.serialization.Serializable

@Serializable
data class RiskEvidenceSynthesisCertaintyCertaintySubcomponentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var rating: List<CodeableConcept>? = null,
  var note: List<Annotation>? = null,
) {
  /**
   * A null list from decoding becomes an empty list, so the model never receives a null list; id
   * and type pass through unchanged, null included.
   */
  fun toModel(): CertaintySubcomponent =
    CertaintySubcomponent(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      rating = rating ?: listOf(),
      note = note ?: listOf(),
    )

  companion object {
    // Reverses toModel: each empty list becomes null, so an empty list never reaches
    // serialization; a null list round-trips as empty and then back to null.
    fun fromModel(model: CertaintySubcomponent) =
      RiskEvidenceSynthesisCertaintyCertaintySubcomponentSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        rating = model.rating.ifEmpty { null },
        note = model.note.ifEmpty { null },
      )
  }
}
