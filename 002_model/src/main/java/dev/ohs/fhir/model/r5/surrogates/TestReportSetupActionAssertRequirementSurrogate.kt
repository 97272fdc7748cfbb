/*
 * Maps a test report setup assertion requirement between its serializable form and its model type,
 * with id and link copied across unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestReport
import kotlinx.serialization.Serializable

@Serializable
public data class TestReportSetupActionAssertRequirementSurrogate(
  public var id: String? = null,
  public var `extension`: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var link: TestReport.Setup.Action.Assert.Requirement.Link? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them.
   */
  public fun toModel(): TestReport.Setup.Action.Assert.Requirement =
    TestReport.Setup.Action.Assert.Requirement(
      id = id,
      `extension` = `extension` ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      link = link,
    )

  public companion object {
    // Empty extension lists become null, so an empty list turns into null here and back into an
    // empty list in toModel.
    public fun fromModel(
      model: TestReport.Setup.Action.Assert.Requirement,
    ): TestReportSetupActionAssertRequirementSurrogate =
      TestReportSetupActionAssertRequirementSurrogate(
        id = model.id,
        `extension` = model.`extension`.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        link = model.link,
      )
  }
}
