/*
 * Converts an Evidence.Certainty model to and from a flat serializable form in which each string
 * field is split into a plain value and a companion Element under the underscore-prefixed name.
 * toModel and fromModel are inverses for list handling: null lists on this side correspond to
 * empty lists on the model side.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Evidence
import dev.ohs.fhir.model.r4b.Extension
import kotlinx.serialization.Serializable

@Serializable
public data class EvidenceCertaintySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var note: List<Annotation>? = null,
  var type: CodeableConcept? = null,
  var rating: CodeableConcept? = null,
  var rater: String? = null,
  var _rater: Element? = null,
  var subcomponent: List<Evidence.Certainty>? = null,
) {
  /**
   * Null lists become empty lists, and each string is rebuilt by passing its value and its
   * underscore Element together to String.of.
   */
  public fun toModel(): Evidence.Certainty {
    return Evidence.Certainty(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      note = note.orEmpty(),
      type = type,
      rating = rating,
      rater = dev.ohs.fhir.model.r4b.String.of(rater, _rater),
      subcomponent = subcomponent.orEmpty(),
    )
  }

  public companion object {
    public fun fromModel(model: Evidence.Certainty): EvidenceCertaintySurrogate {
      // Each empty list is stored as null. An absent description or rater leaves both its value
      // and its Element null.
      return EvidenceCertaintySurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        note = model.note.takeUnless { it.isEmpty() },
        type = model.type,
        rating = model.rating,
        rater = model.rater?.value,
        _rater = model.rater?.toElement(),
        subcomponent = model.subcomponent.takeUnless { it.isEmpty() },
      )
    }
  }
}
