/*
 * Converts a TestPlan.TestCase to and from a flat, nullable form that kotlinx.serialization can
 * encode. fromModel splits sequence into a plain Int and an Element and turns empty lists into
 * null. toModel reverses this: it rebuilds the Integer from both parts and replaces null lists
 * with empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.TestPlan
import kotlinx.serialization.Serializable

/**
 * With default settings, the property names are used as keys, so sequence and _sequence are
 * encoded as separate entries.
 */
@Serializable
internal data class TestPlanTestCaseSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  var scope: List<Reference>? = null,
  var dependency: List<TestPlan.TestCase.Dependency>? = null,
  var testRun: List<TestPlan.TestCase.TestRun>? = null,
  var testData: List<TestPlan.TestCase.TestData>? = null,
  var assertion: List<TestPlan.TestCase.Assertion>? = null,
) {

  /**
   * Each null list becomes an empty list, so the model never holds null collections, and
   * Integer.of builds sequence from the number and its Element together.
   */
  fun toModel(): TestPlan.TestCase {
    return TestPlan.TestCase(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = dev.ohs.fhir.model.r5.Integer.of(sequence, _sequence),
      scope = scope ?: emptyList(),
      dependency = dependency ?: emptyList(),
      testRun = testRun ?: emptyList(),
      testData = testData ?: emptyList(),
      assertion = assertion ?: emptyList(),
    )
  }

  internal companion object {

    /**
     * An empty list and an absent list both map to null, so the two cannot be told apart after a
     * round trip. A null model.sequence leaves both sequence fields null.
     */
    fun fromModel(model: TestPlan.TestCase): TestPlanTestCaseSurrogate {
      return TestPlanTestCaseSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        sequence = model.sequence?.value,
        _sequence = model.sequence?.toElement(),
        scope = model.scope.takeIf { it.isNotEmpty() },
        dependency = model.dependency.takeIf { it.isNotEmpty() },
        testRun = model.testRun.takeIf { it.isNotEmpty() },
        testData = model.testData.takeIf { it.isNotEmpty() },
        assertion = model.assertion.takeIf { it.isNotEmpty() },
      )
    }
  }
}
