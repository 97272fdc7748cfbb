/*
 * Converts a Citation cited-artifact WebLocation between its model form and a flat serializable
 * form. The url travels as two fields: url holds the plain string and _url holds its Element data.
 * Uri.of joins them when building the model, and value and toElement split them again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CitationCitedArtifactWebLocationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var classifier: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  var url: String? = null,
  var _url: Element? = null,
) {
  /**
   * Null lists become empty lists, so the model's collections are never null.
   */
  fun toModel() =
    Citation.CitedArtifact.WebLocation(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      classifier = classifier.orEmpty(),
      url = Uri.of(url, _url),
    )

  companion object {
    // Empty lists become null, the reverse of orEmpty in toModel. A null url leaves both url and
    // _url null.
    fun fromModel(model: Citation.CitedArtifact.WebLocation) =
      CitationCitedArtifactWebLocationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        classifier = model.classifier.ifEmpty { null },
        url = model.url?.value,
        _url = model.url?.toElement(),
      )
  }
}
