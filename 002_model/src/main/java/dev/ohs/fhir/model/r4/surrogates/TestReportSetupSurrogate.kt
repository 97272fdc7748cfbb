/*
 * Converts a TestReport setup between its model type and this serializable form, copying the id
 * and the extension, modifierExtension and action lists field by field.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestReport
import kotlinx.serialization.Serializable

@Serializable
data class TestReportSetupSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var action: List<TestReport.Setup.Action>? = null,
) {
  /**
   * A missing (null) list becomes an empty list, so the model always gets non-null lists; the id
   * is passed through unchanged.
   */
  fun toModel(): TestReport.Setup {
    return TestReport.Setup(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      action = action.orEmpty(),
    )
  }

  companion object {
    fun fromModel(model: TestReport.Setup): TestReportSetupSurrogate {
      return TestReportSetupSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        action = model.action.ifEmpty { null },
      )
    }
  }
}
