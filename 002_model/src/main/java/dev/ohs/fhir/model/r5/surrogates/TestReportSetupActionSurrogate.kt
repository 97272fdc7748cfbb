/*
 * Mirrors a TestReport setup action as a flat serializable class, so the serializer encodes these
 * fields while fromModel and toModel convert to and from the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestReport
import kotlinx.serialization.Serializable

@Serializable
internal data class TestReportSetupActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var operation: TestReport.Setup.Action.Operation? = null,
  var assert: TestReport.Setup.Action.Assert? = null,
) {
  /**
   * Absent lists decode as null and become empty lists here, so after a round trip through
   * fromModel and toModel a missing list and an empty list look the same.
   */
  fun toModel(): TestReport.Setup.Action =
    TestReport.Setup.Action(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      operation = operation,
      assert = assert,
    )

  companion object {
    // Empty lists are stored as null so they are left out when encoded.
    fun fromModel(model: TestReport.Setup.Action): TestReportSetupActionSurrogate =
      TestReportSetupActionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        operation = model.operation,
        assert = model.assert,
      )
  }
}
