/*
 * Converts a script source that holds a string or a reference to and from a flat serializable
 * form, with one nullable field per variant; fromModel fills the fields and toModel rebuilds the
 * model from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.TestPlan
import kotlinx.serialization.Serializable

@Serializable
internal data class TestPlanTestCaseTestRunScriptSourceSurrogate(
  var sourceString: String? = null,
  var _sourceString: Element? = null,
  var sourceReference: Reference? = null,
) {
  /**
   * String.of joins the primitive value with its element, and the !! throws if from returns null.
   */
  fun toModel() =
    TestPlan.TestCase.TestRun.Script.Source.from(
      dev.ohs.fhir.model.r5.String.of(sourceString, _sourceString),
      sourceReference,
    )!!

  companion object {
    /**
     * The string is split into its value and its element, following the FHIR JSON convention of an
     * underscore-prefixed sibling field.
     */
    fun fromModel(model: TestPlan.TestCase.TestRun.Script.Source) =
      TestPlanTestCaseTestRunScriptSourceSurrogate(
        sourceString = model.asString()?.value?.value,
        _sourceString = model.asString()?.value?.toElement(),
        sourceReference = model.asReference()?.value,
      )
  }
}
