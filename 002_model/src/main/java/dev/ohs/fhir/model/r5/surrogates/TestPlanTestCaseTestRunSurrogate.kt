/*
 * Converts a test plan test run to and from a flat serializable form, in which the narrative
 * travels as a plain string plus a separate element. toModel rebuilds the model object and
 * fromModel flattens it, so empty extension lists become null in one direction and empty again in
 * the other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.TestPlan
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.TestPlanTestCaseTestRunScriptSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestPlanTestCaseTestRunSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var narrative: String? = null,
  var _narrative: Element? = null,
  @Serializable(with = TestPlanTestCaseTestRunScriptSerializer::class)
  var script: TestPlan.TestCase.TestRun.Script? = null,
) {
  /**
   * Null extension lists become empty lists, and the narrative string is joined with its element
   * again through Markdown.of.
   */
  fun toModel(): TestPlan.TestCase.TestRun {
    return TestPlan.TestCase.TestRun(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      narrative = Markdown.of(narrative, _narrative),
      script = script,
    )
  }

  companion object {
    /**
     * takeIf turns an empty extension list into null, and a null narrative leaves both narrative
     * fields null.
     */
    fun fromModel(model: TestPlan.TestCase.TestRun): TestPlanTestCaseTestRunSurrogate {
      return TestPlanTestCaseTestRunSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        narrative = model.narrative?.value,
        _narrative = model.narrative?.toElement(),
        script = model.script,
      )
    }
  }
}
