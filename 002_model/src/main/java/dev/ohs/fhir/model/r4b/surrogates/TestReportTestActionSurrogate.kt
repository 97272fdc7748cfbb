/*
 * Converts between TestReport.Test.Action and a serializable surrogate whose properties carry the
 * JSON field names, with toModel and fromModel going each way. The two extension lists are the
 * only fields reshaped: empty in the model means null in the surrogate.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestReport
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TestReportSetupActionAssertSerializer
import dev.ohs.fhir.model.r4b.serializers.TestReportSetupActionOperationSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Operation and assert use the Setup action serializers because a Test action holds the same
 * TestReport.Setup.Action types.
 */
@Serializable
@PublishedApi
internal data class TestReportTestActionSurrogate(
  @SerialName("id") var id: String? = null,
  @SerialName("extension") var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @SerialName("modifierExtension") var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @SerialName("operation") var operation: @Serializable(with = TestReportSetupActionOperationSerializer::class) TestReport.Setup.Action.Operation? = null,
  @SerialName("assert") var assert: @Serializable(with = TestReportSetupActionAssertSerializer::class) TestReport.Setup.Action.Assert? = null,
) {
  /**
   * Null extension lists become empty lists; the other fields pass through unchanged.
   */
  fun toModel(): TestReport.Test.Action =
    TestReport.Test.Action(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      operation = operation,
      assert = assert,
    )

  companion object {
    // Empty lists become null, so an empty list and a missing one map to the same surrogate state
    // and both come back empty from toModel.
    fun fromModel(model: TestReport.Test.Action): TestReportTestActionSurrogate =
      TestReportTestActionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        operation = model.operation,
        assert = model.assert,
      )
  }
}
