/*
 * Converts a TestReport.Setup.Action to and from a flat form that kotlinx.serialization can encode
 * and decode. fromModel builds the surrogate from a model, and toModel rebuilds the model from it.
 * Operation and assert are passed through as they are, and their own serializers handle their
 * encoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestReport
import dev.ohs.fhir.model.r4.serializers.TestReportSetupActionAssertSerializer
import dev.ohs.fhir.model.r4.serializers.TestReportSetupActionOperationSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class TestReportSetupActionSurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = TestReportSetupActionOperationSerializer::class)
  var operation: TestReport.Setup.Action.Operation? = null,
  @Serializable(with = TestReportSetupActionAssertSerializer::class)
  var assert: TestReport.Setup.Action.Assert? = null,
) {
  /**
   * The model's extension lists cannot be null, so a null list here becomes an empty list. After a
   * round trip, a missing list and an empty list give the same model.
   */
  public fun toModel(): TestReport.Setup.Action {
    return TestReport.Setup.Action(
    id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      operation = operation,
      assert = assert,
    )
  }
  public companion object {
    /**
     * An empty list is stored as null. A model with zero extensions gets extension = null, and a
     * model with two extensions keeps its list.
     */
    public fun fromModel(model: TestReport.Setup.Action): TestReportSetupActionSurrogate {
      return TestReportSetupActionSurrogate(
    id = model.id,
      extension = model.extension.takeIf{ it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf{ it.isNotEmpty() },
      operation = model.operation,
      assert = model.assert,
      )
    }
  }
}
