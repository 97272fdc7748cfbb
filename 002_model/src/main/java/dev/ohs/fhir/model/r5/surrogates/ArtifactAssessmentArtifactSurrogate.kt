/*
 * Maps ArtifactAssessment.Artifact, a choice of reference, canonical or URI, to and from a flat
 * serializable record with one nullable field per alternative, with each primitive split into its
 * string value and an underscore Element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ArtifactAssessment
import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ArtifactAssessmentArtifactSurrogate(
  @Serializable(with = ReferenceSerializer::class)
  var artifactReference: Reference? = null,
  var artifactCanonical: String? = null,
  var _artifactCanonical: Element? = null,
  var artifactUri: String? = null,
  var _artifactUri: Element? = null,
) {
  fun toModel(): ArtifactAssessment.Artifact {
    // The !! makes a null result from from raise NullPointerException here instead of returning
    // null.
    return ArtifactAssessment.Artifact.from(
      referenceValue = artifactReference,
      canonicalValue = Canonical.of(artifactCanonical, _artifactCanonical),
      uriValue = Uri.of(artifactUri, _artifactUri)
    )!!
  }

  companion object {
    fun fromModel(model: ArtifactAssessment.Artifact):
      ArtifactAssessmentArtifactSurrogate {
      // Each field is filled from the matching as-accessor and stays null when that accessor
      // yields null.
      return ArtifactAssessmentArtifactSurrogate(
        artifactReference = model.asReference()?.value,
        artifactCanonical = model.asCanonical()?.value?.value, _artifactCanonical =
          model.asCanonical()?.value?.toElement(), artifactUri = model.asUri()?.value?.value,
            _artifactUri =
          model.asUri()?.value?.toElement()
      )
    }
  }
}
