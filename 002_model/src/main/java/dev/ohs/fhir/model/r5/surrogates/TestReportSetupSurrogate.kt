/*
 * Converts a test report setup between its serializable form and the TestReport.Setup model, using
 * null in the serialized form wherever the model holds an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestReport
import kotlinx.serialization.Serializable

@Serializable
internal data class TestReportSetupSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var action: List<TestReport.Setup.Action>? = null,
) {
  /**
   * Absent lists become empty lists, so the model never holds a null list.
   */
  fun toModel() =
    TestReport.Setup(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      action = this.action ?: emptyList(),
    )

  companion object {
    // Empty lists map back to null, so an empty list and an absent one serialize alike.
    fun fromModel(model: TestReport.Setup) =
      TestReportSetupSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        action = model.action.ifEmpty { null },
      )
  }
}
