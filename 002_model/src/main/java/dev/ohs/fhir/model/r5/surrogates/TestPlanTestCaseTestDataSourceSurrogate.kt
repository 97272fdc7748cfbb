/*
 * Flattens the choice value TestPlan.TestCase.TestData.Source into separate string, string-element
 * and reference fields for kotlinx serialization, and rebuilds the choice from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.TestPlan
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestPlanTestCaseTestDataSourceSurrogate(
    var sourceString: String? = null,
    var _sourceString: Element? = null,
    @Serializable(with = ReferenceSerializer::class) var sourceReference: Reference? = null,
) {
  companion object {
    /**
     * Only the fields for the model's active choice get values; a string choice's value and its
     * element data go to separate fields.
     */
    fun fromModel(model: TestPlan.TestCase.TestData.Source) =
        TestPlanTestCaseTestDataSourceSurrogate(
            sourceString = model.asString()?.value?.value,
            _sourceString = model.asString()?.value?.toElement(),
            sourceReference = model.asReference()?.value,
        )
  }

  /**
   * The non-null assertion throws a NullPointerException whenever Source.from returns null for
   * these fields.
   */
  fun toModel(): TestPlan.TestCase.TestData.Source =
      TestPlan.TestCase.TestData.Source.from(
          dev.ohs.fhir.model.r5.String.of(sourceString, _sourceString),
          sourceReference,
      )!!
}
