/*
 * Converts TestScript.Setup to and from a serializable form whose list fields are nullable, so an
 * absent list and an empty list are treated as the same.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestScript
import kotlinx.serialization.Serializable

@Serializable
data class TestScriptSetupSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var action: List<TestScript.Setup.Action>? = null,
) {
  /**
   * A null list becomes an empty list, so the model never holds null collections.
   */
  fun toModel(): TestScript.Setup =
      TestScript.Setup(
          id = id,
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          action = action ?: emptyList(),
      )

  companion object {
    // An empty list becomes null, so a round trip cannot tell an empty list from an absent one.
    fun fromModel(model: TestScript.Setup): TestScriptSetupSurrogate =
        TestScriptSetupSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            action = model.action.ifEmpty { null },
        )
  }
}
