/*
 * Converts TestReport.Teardown to and from a serializable form with nullable lists, so empty model
 * lists become null and null surrogate lists become empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestReport
import kotlinx.serialization.Serializable

@Serializable
internal data class TestReportTeardownSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var action: List<TestReport.Teardown.Action>? = null,
) {
    fun toModel(): TestReport.Teardown {
      // A missing action list, for example, gives a Teardown whose action is emptyList().
      return TestReport.Teardown(id, extension ?: emptyList(), modifierExtension ?: emptyList(), action ?: emptyList())
    }

  companion object {
      fun fromModel(model: TestReport.Teardown): TestReportTeardownSurrogate {
          // ifEmpty { null } maps an empty list to null, so toModel restores it as empty.
          return TestReportTeardownSurrogate(model.id, model.extension.ifEmpty { null }, model.modifierExtension.ifEmpty { null }, model.action.ifEmpty { null })
      }
  }
}
