/*
 * Mirrors TestReport.Setup as a kotlinx.serialization class whose lists use ExtensionSerializer
 * and TestReportSetupActionSerializer; toModel and fromModel convert between the two, swapping
 * null and empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestReport
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TestReportSetupActionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestReportSetupSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var action: List<@Serializable(TestReportSetupActionSerializer::class) TestReport.Setup.Action>? = null,
) {
  /**
   * A null list becomes an empty list, so the model never holds null lists; id passes through as
   * is.
   */
  fun toModel(): TestReport.Setup {
    return TestReport.Setup(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      action = action ?: listOf(),
    )
  }

  companion object {
    /**
     * Empty lists become null, so calling toModel on the result gives back equal lists.
     */
    fun fromModel(`model`: TestReport.Setup): TestReportSetupSurrogate {
      return TestReportSetupSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        action = model.action.ifEmpty { null },
      )
    }
  }
}
