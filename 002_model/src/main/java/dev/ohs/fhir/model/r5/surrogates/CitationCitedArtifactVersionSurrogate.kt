/*
 * Converts a cited-artifact version between a serializable form, which carries the string and its
 * element data as separate value and _value fields, and the model type.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
data class CitationCitedArtifactVersionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var value: String? = null,
  var _value: Element? = null,
  var baseCitation: Reference? = null,
) {
  /**
   * Null extension lists become empty, and String.of joins value with _value; the !! throws when
   * it returns null.
   */
  fun toModel(): Citation.CitedArtifact.Version =
    Citation.CitedArtifact.Version(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      value = dev.ohs.fhir.model.r5.String.of(value, _value)!!,
      baseCitation = baseCitation,
    )

  companion object {
    // Empty extension lists become null, which toModel turns back into empty lists.
    fun fromModel(model: Citation.CitedArtifact.Version) =
      CitationCitedArtifactVersionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        value = model.value.value,
        _value = model.value.toElement(),
        baseCitation = model.baseCitation,
      )
  }
}
