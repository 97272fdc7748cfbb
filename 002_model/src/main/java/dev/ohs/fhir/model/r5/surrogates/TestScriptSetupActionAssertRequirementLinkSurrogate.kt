/*
 * Converts a test script requirement link between its model and a flat serializable form, where
 * the uri and canonical choices each travel as a string value plus an extension element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.TestScript
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [TestScript.Setup.Action.Assert.Requirement.Link], holding the uri and
 * canonical choices of the link as separate values with their extension elements.
 */
@Serializable
data class TestScriptSetupActionAssertRequirementLinkSurrogate(
  var linkUri: String? = null,
  var _linkUri: Element? = null,
  var linkCanonical: String? = null,
  var _linkCanonical: Element? = null,
) {

  /**
   * Builds a Uri and a Canonical from the stored pairs and passes both to Link.from; the !! throws
   * NullPointerException if from returns null.
   */
  fun toModel(): TestScript.Setup.Action.Assert.Requirement.Link {
    return TestScript.Setup.Action.Assert.Requirement.Link.from(
      Uri.of(linkUri, _linkUri),
      Canonical.of(linkCanonical, _linkCanonical),
    )!!
  }

  companion object {
    fun fromModel(
      model: TestScript.Setup.Action.Assert.Requirement.Link,
    ): TestScriptSetupActionAssertRequirementLinkSurrogate {
      // Each safe-call chain yields null when asUri or asCanonical, or its value, is null, leaving
      // that pair empty.
      return TestScriptSetupActionAssertRequirementLinkSurrogate(
        linkUri = model.asUri()?.value?.value,
        _linkUri = model.asUri()?.value?.toElement(),
        linkCanonical = model.asCanonical()?.value?.value,
        _linkCanonical = model.asCanonical()?.value?.toElement(),
      )
    }
  }
}
