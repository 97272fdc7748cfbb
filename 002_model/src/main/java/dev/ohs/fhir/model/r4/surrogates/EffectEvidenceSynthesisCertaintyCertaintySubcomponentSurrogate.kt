/*
 * Converts a certainty subcomponent of an effect evidence synthesis between its serializable form
 * and its model class. The surrogate keeps each list nullable, while the model keeps lists
 * non-null, so each direction maps null and empty onto each other.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.EffectEvidenceSynthesis
import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

@Serializable
data class EffectEvidenceSynthesisCertaintyCertaintySubcomponentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var rating: List<CodeableConcept>? = null,
  var note: List<Annotation>? = null,
) {
  /**
   * Missing lists become empty lists via orEmpty; id and type pass through unchanged.
   */
  fun toModel(): EffectEvidenceSynthesis.Certainty.CertaintySubcomponent =
    EffectEvidenceSynthesis.Certainty.CertaintySubcomponent(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      rating = rating.orEmpty(),
      note = note.orEmpty(),
    )

  companion object {
    // takeIf turns each empty list into null, so a rating of size zero becomes null, the same form
    // as an absent one.
    fun fromModel(model: EffectEvidenceSynthesis.Certainty.CertaintySubcomponent) =
      EffectEvidenceSynthesisCertaintyCertaintySubcomponentSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        rating = model.rating.takeIf { it.isNotEmpty() },
        note = model.note.takeIf { it.isNotEmpty() },
      )
  }
}
