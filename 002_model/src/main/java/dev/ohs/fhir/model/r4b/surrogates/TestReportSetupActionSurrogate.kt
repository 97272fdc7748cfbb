/*
 * Converts between the TestReport.Setup.Action model and a serializable flat form whose operation
 * and assert fields are encoded by their own serializers. toModel and fromModel are inverses apart
 * from extension lists: null and empty lists both end up as an empty list in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestReport
import dev.ohs.fhir.model.r4b.serializers.TestReportSetupActionAssertSerializer
import dev.ohs.fhir.model.r4b.serializers.TestReportSetupActionOperationSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestReportSetupActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(TestReportSetupActionOperationSerializer::class)
  var operation: TestReport.Setup.Action.Operation? = null,
  @Serializable(TestReportSetupActionAssertSerializer::class)
  var assert: TestReport.Setup.Action.Assert? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null there. The id,
   * operation and assert values pass through unchanged.
   */
  fun toModel(): TestReport.Setup.Action {
    return TestReport.Setup.Action(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      operation = operation,
      assert = assert,
    )
  }

  companion object {
    /**
     * Empty lists become null, the surrogate's default, so an empty list and a missing one convert
     * back to the same model.
     */
    fun fromModel(model: TestReport.Setup.Action): TestReportSetupActionSurrogate {
      return TestReportSetupActionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        operation = model.operation,
        assert = model.assert,
      )
    }
  }
}
