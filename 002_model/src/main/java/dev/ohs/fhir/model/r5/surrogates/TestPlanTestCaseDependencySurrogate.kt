/*
 * Maps a TestPlan test-case dependency to and from a flat serializable form, keeping the markdown
 * description's value and its element part in separate fields; fromModel builds this form and
 * toModel rebuilds the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.TestPlan
import kotlinx.serialization.Serializable

@Serializable
data class TestPlanTestCaseDependencySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var predecessor: Reference? = null,
) {
  companion object {
    /**
     * Empty extension lists become null so they can be left out, and a null description leaves
     * both description fields null.
     */
    fun fromModel(model: TestPlan.TestCase.Dependency): TestPlanTestCaseDependencySurrogate =
      with(model) {
        TestPlanTestCaseDependencySurrogate(
          id,
          extension.takeIf { it.isNotEmpty() },
          modifierExtension.takeIf { it.isNotEmpty() },
          description?.value,
          description?.toElement(),
          predecessor,
        )
      }
  }

  /**
   * Null extension lists come back as empty lists, and Markdown.of rejoins the description value
   * with its element part.
   */
  fun toModel(): TestPlan.TestCase.Dependency {
    return TestPlan.TestCase.Dependency(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      Markdown.of(description, _description),
      predecessor,
    )
  }
}
