/*
 * Converts a TestReport requirement link that holds a Uri or a Canonical to and from a flat
 * serializable form, in which each alternative becomes a string value field plus an
 * underscore-prefixed Element field.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.TestReport
import dev.ohs.fhir.model.r5.Uri

import kotlinx.serialization.Serializable

@Serializable
internal data class TestReportSetupActionAssertRequirementLinkSurrogate(
  var linkUri: String? = null,
  var _linkUri: Element? = null,
  var linkCanonical: String? = null,
  var _linkCanonical: Element? = null,
) {
  companion object {
    fun fromModel(
      model: TestReport.Setup.Action.Assert.Requirement.Link
    ): TestReportSetupActionAssertRequirementLinkSurrogate {
      // Each field pair is filled only when the matching as-accessor returns non-null.
      val linkUri = model.asUri()?.value?.value
      val _linkUri = model.asUri()?.value?.toElement()
      val linkCanonical = model.asCanonical()?.value?.value
      val _linkCanonical = model.asCanonical()?.value?.toElement()
      return TestReportSetupActionAssertRequirementLinkSurrogate(
        linkUri = linkUri,
        _linkUri = _linkUri,
        linkCanonical = linkCanonical,
        _linkCanonical = _linkCanonical
      )
    }
  }

  /**
   * Both alternatives go to from, and the !! throws a NullPointerException if from returns null.
   */
  fun toModel(): TestReport.Setup.Action.Assert.Requirement.Link =
    TestReport.Setup.Action.Assert.Requirement.Link.from(Uri.of(linkUri, _linkUri),
        Canonical.of(linkCanonical, _linkCanonical))!!
}
