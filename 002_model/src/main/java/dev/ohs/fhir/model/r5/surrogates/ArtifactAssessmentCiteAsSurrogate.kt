/*
 * Maps the ArtifactAssessment.CiteAs choice to flat serializable fields and back. fromModel splits
 * it into a reference, or into a markdown string plus its element, and toModel recombines these
 * through CiteAs.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ArtifactAssessment
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
data class ArtifactAssessmentCiteAsSurrogate(
  @Serializable(with = ReferenceSerializer::class) var citeAsReference: Reference? = null,
  var citeAsMarkdown: String? = null,
  var _citeAsMarkdown: Element? = null,
) {
  fun toModel(): ArtifactAssessment.CiteAs {
    // The not-null assertion throws NullPointerException if CiteAs.from returns null for these
    // fields.
    return ArtifactAssessment.CiteAs.from(
      citeAsReference,
      Markdown.of(citeAsMarkdown, _citeAsMarkdown),
    )!!
  }

  companion object {
    fun fromModel(model: ArtifactAssessment.CiteAs): ArtifactAssessmentCiteAsSurrogate {
      // A field whose accessor returns null is left null.
      return with(model) {
        ArtifactAssessmentCiteAsSurrogate(
          citeAsReference = asReference()?.value,
          citeAsMarkdown = asMarkdown()?.value?.value,
          _citeAsMarkdown = asMarkdown()?.value?.toElement(),
        )
      }
    }
  }
}
