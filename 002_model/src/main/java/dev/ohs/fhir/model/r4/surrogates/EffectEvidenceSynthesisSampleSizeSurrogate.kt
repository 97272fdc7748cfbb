/*
 * Converts a FHIR R4 EffectEvidenceSynthesis.SampleSize to and from a flat serializable form. In
 * that form each primitive is split into a raw value and an underscore-prefixed Element. toModel
 * joins each pair back into one typed value, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.EffectEvidenceSynthesis
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

@Serializable
data class EffectEvidenceSynthesisSampleSizeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var numberOfStudies: Int? = null,
  var _numberOfStudies: Element? = null,
  var numberOfParticipants: Int? = null,
  var _numberOfParticipants: Element? = null,
) {
  /**
   * Null extension lists become empty lists here, and each value/Element pair is merged by
   * String.of or Integer.of.
   */
  fun toModel(): EffectEvidenceSynthesis.SampleSize =
    EffectEvidenceSynthesis.SampleSize(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      numberOfStudies = dev.ohs.fhir.model.r4.Integer.of(numberOfStudies, _numberOfStudies),
      numberOfParticipants = dev.ohs.fhir.model.r4.Integer.of(numberOfParticipants, _numberOfParticipants),
    )

  companion object {
    // Empty extension lists are stored as null, so an empty list comes back empty after toModel.
    // An absent numberOfStudies leaves both numberOfStudies and _numberOfStudies null.
    fun fromModel(model: EffectEvidenceSynthesis.SampleSize) =
      EffectEvidenceSynthesisSampleSizeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        numberOfStudies = model.numberOfStudies?.value,
        _numberOfStudies = model.numberOfStudies?.toElement(),
        numberOfParticipants = model.numberOfParticipants?.value,
        _numberOfParticipants = model.numberOfParticipants?.toElement(),
      )
  }
}
