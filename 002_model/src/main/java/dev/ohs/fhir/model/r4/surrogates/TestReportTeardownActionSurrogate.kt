/*
 * Converts a TestReport.Teardown.Action to and from a serializable shape with the same four
 * fields. Null extension lists read in become empty lists, and empty ones written out become null.
 * The operation passes through unchanged, using the serializer for the setup action's operation
 * type.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestReport
import dev.ohs.fhir.model.r4.serializers.TestReportSetupActionOperationSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class TestReportTeardownActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = TestReportSetupActionOperationSerializer::class)
  var operation: TestReport.Setup.Action.Operation,
) {
  /**
   * Either extension list missing from the input comes back as an empty list, so the model never
   * sees null there.
   */
  fun toModel(): TestReport.Teardown.Action {
    return TestReport.Teardown.Action(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      operation = operation,
    )
  }

  companion object {
    /**
     * Maps empty lists to null, the reverse of toModel, so a round trip restores empty lists.
     */
    fun fromModel(model: TestReport.Teardown.Action): TestReportTeardownActionSurrogate {
      return with(receiver = model) {
        TestReportTeardownActionSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          operation = operation,
        )
      }
    }
  }
}
