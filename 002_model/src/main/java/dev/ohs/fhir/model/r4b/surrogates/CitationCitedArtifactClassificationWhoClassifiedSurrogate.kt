/*
 * Converts a WhoClassified model to and from a flat serializable form in which each primitive's
 * value and its Element sit in separate properties. toModel rebuilds the model by joining each
 * pair, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Boolean
import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.String
import kotlinx.serialization.Serializable

/** Serialized form of WhoClassified, with primitive values and their elements kept apart. */
@Serializable
internal data class CitationCitedArtifactClassificationWhoClassifiedSurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var person: Reference? = null,
  var organization: Reference? = null,
  var publisher: Reference? = null,
  var classifierCopyright: kotlin.String? = null,
  var _classifierCopyright: Element? = null,
  var freeToShare: kotlin.Boolean? = null,
  var _freeToShare: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and each primitive is rebuilt by passing its value
   * and its underscore-prefixed element together to String.of or Boolean.of.
   */
  fun toModel() =
    Citation.CitedArtifact.Classification.WhoClassified(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      person = this.person,
      organization = this.organization,
      publisher = this.publisher,
      classifierCopyright =
        String.of(
          value = this.classifierCopyright,
          element = this._classifierCopyright,
        ),
      freeToShare =
        Boolean.of(
          value = this.freeToShare,
          element = this._freeToShare,
        ),
    )

  companion object {
    // Empty extension lists become null, the reverse of orEmpty in toModel, so an empty list and a
    // missing one give the same surrogate. A null classifierCopyright or freeToShare leaves both
    // its value and element fields null.
    fun fromModel(model: Citation.CitedArtifact.Classification.WhoClassified) =
      CitationCitedArtifactClassificationWhoClassifiedSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        person = model.person,
        organization = model.organization,
        publisher = model.publisher,
        classifierCopyright = model.classifierCopyright?.value,
        _classifierCopyright = model.classifierCopyright?.toElement(),
        freeToShare = model.freeToShare?.value,
        _freeToShare = model.freeToShare?.toElement(),
      )
  }
}
