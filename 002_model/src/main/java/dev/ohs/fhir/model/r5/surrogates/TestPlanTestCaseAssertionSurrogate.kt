/*
 * Converts a TestPlan.TestCase.Assertion to and from a serializable form in which empty lists are
 * stored as null and null is read back as an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestPlan
import kotlinx.serialization.Serializable

@Serializable
data class TestPlanTestCaseAssertionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: List<CodeableConcept>? = null,
  var `object`: List<CodeableReference>? = null,
  var result: List<CodeableReference>? = null,
) {
  /**
   * Arguments are passed by position, so their order must match the Assertion constructor; only id
   * may stay null.
   */
  fun toModel(): TestPlan.TestCase.Assertion =
    TestPlan.TestCase.Assertion(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      type ?: listOf(),
      `object` ?: listOf(),
      result ?: listOf(),
    )

  companion object {
    // Each empty list becomes null, e.g. an assertion with no type codes gives type = null, which
    // toModel turns back into an empty list.
    fun fromModel(model: TestPlan.TestCase.Assertion): TestPlanTestCaseAssertionSurrogate =
      TestPlanTestCaseAssertionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type.takeIf { it.isNotEmpty() },
        `object` = model.`object`.takeIf { it.isNotEmpty() },
        result = model.result.takeIf { it.isNotEmpty() },
      )
  }
}
