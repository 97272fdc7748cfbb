package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestReport
import kotlinx.serialization.Serializable

/**
 * A TestReport Test Action descriptor.
 *
 * An action would be either an operation or and assertion.
 * @property operation The operation performed.
 * @property assert Evaluation the results of the test.
 */
@Serializable
data class TestReportTestActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  /** The operation performed. */
  var operation: TestReport.Setup.Action.Operation? = null,
  /** Evaluation the results of the test. */
  var assert: TestReport.Setup.Action.Assert? = null,
) {
  /**
   * Null extension lists become empty lists because the model holds non-null lists; other fields
   * pass through unchanged.
   */
  fun toModel(): TestReport.Test.Action {
    return TestReport.Test.Action(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      operation = operation,
      assert = assert,
    )
  }

  /**
   * The surrogate reuses the Setup action types for operation and assert, so both are copied
   * across as they are.
   */
  companion object {
    fun fromModel(model: TestReport.Test.Action): TestReportTestActionSurrogate {
      // Empty lists become null so they are left out of the serialized form; toModel maps null
      // back to an empty list, so an empty list and an absent field round-trip to the same model.
      return TestReportTestActionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        operation = model.operation,
        assert = model.assert,
      )
    }
  }
}
