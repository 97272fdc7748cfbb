/*
 * Converts an implementation guide page source, which takes a url, string or markdown form, to and
 * from a flat serializable record. Each form is kept as a raw string plus an underscore-prefixed
 * Element; toModel rebuilds the model from these six fields and fromModel fills them from it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ImplementationGuide
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Url

import kotlinx.serialization.Serializable

@Serializable
data class ImplementationGuideDefinitionPageSourceSurrogate(
  var sourceUrl: String? = null,
  var _sourceUrl: Element? = null,
  var sourceString: String? = null,
  var _sourceString: Element? = null,
  var sourceMarkdown: String? = null,
  var _sourceMarkdown: Element? = null
) {

  fun toModel(): ImplementationGuide.Definition.Page.Source {
    // Each of() call pairs a value with its Element, and from chooses the source among the three;
    // the !! throws if from returns null.
    return ImplementationGuide.Definition.Page.Source.from(
      dev.ohs.fhir.model.r5.Url.of(sourceUrl, _sourceUrl),
      dev.ohs.fhir.model.r5.String.of(sourceString, _sourceString),
      Markdown.of(sourceMarkdown, _sourceMarkdown)
    )!!
  }

  companion object {
    fun fromModel(
      model: ImplementationGuide.Definition.Page.Source
    ): ImplementationGuideDefinitionPageSourceSurrogate {
      // Where an as*() call returns null, the safe calls leave that form's value and Element null.
      return ImplementationGuideDefinitionPageSourceSurrogate(
        model.asUrl()?.value?.value,
        model.asUrl()?.value?.toElement(),
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
        model.asMarkdown()?.value?.value,
        model.asMarkdown()?.value?.toElement()
      )
    }
  }
}
