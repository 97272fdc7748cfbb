/*
 * Converts an EvidenceReport.CiteAs choice to and from flat serializable fields: a reference, or
 * markdown split into its string value and a separate Element.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.EvidenceReport
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
data class EvidenceReportCiteAsSurrogate(
  var citeAsReference: Reference? = null,
  var citeAsMarkdown: String? = null,
  var _citeAsMarkdown: Element? = null
) {
  companion object {
    /**
     * Fields whose accessor returns null stay null.
     */
    fun fromModel(model: EvidenceReport.CiteAs): EvidenceReportCiteAsSurrogate =
      EvidenceReportCiteAsSurrogate(
        citeAsReference = model.asReference()?.value,
        citeAsMarkdown = model.asMarkdown()?.value?.value,
        _citeAsMarkdown = model.asMarkdown()?.value?.toElement(),
      )
  }

  fun toModel(): EvidenceReport.CiteAs {
    // The !! throws a NullPointerException if CiteAs.from returns null for these fields.
    return EvidenceReport.CiteAs.from(citeAsReference, Markdown.of(citeAsMarkdown, _citeAsMarkdown))!!
  }
}
