/*
 * Converts the Evidence.CiteAs choice to and from a flat serializable form with one field per
 * alternative; fromModel fills the fields from whichever alternative the model holds, and toModel
 * rebuilds the choice from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Evidence
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class EvidenceCiteAsSurrogate(
  @Serializable(ReferenceSerializer::class) var citeAsReference: Reference? = null,
  var citeAsMarkdown: String? = null,
  var _citeAsMarkdown: Element? = null,
) {
  /**
   * The !! throws a NullPointerException if Evidence.CiteAs.from returns null.
   */
  fun toModel(): Evidence.CiteAs =
    Evidence.CiteAs.from(citeAsReference, Markdown.of(citeAsMarkdown, _citeAsMarkdown))!!

  companion object {
    fun fromModel(model: Evidence.CiteAs): EvidenceCiteAsSurrogate =
      EvidenceCiteAsSurrogate(
        citeAsReference = model.asReference()?.value,
        citeAsMarkdown = model.asMarkdown()?.value?.value,
        _citeAsMarkdown = model.asMarkdown()?.value?.toElement(),
      )
  }
}
