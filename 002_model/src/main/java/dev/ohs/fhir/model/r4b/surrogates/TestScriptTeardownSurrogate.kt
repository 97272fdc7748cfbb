/*
 * Converts a TestScript.Teardown to and from a serializable form whose list fields are nullable,
 * so a missing list and an empty list give the same model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestScript
import kotlinx.serialization.Serializable

@Serializable
data class TestScriptTeardownSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var action: List<TestScript.Teardown.Action>? = null
) {
  /**
   * Null lists become empty lists, while id stays as given, even when null.
   */
  fun toModel(): TestScript.Teardown {
    return TestScript.Teardown(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      action = action ?: listOf()
    )
  }

  companion object {
    /**
     * ifEmpty { null } turns each empty list into null, which toModel turns back into an empty
     * list.
     */
    fun fromModel(model: TestScript.Teardown): TestScriptTeardownSurrogate {
      return TestScriptTeardownSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        action = model.action.ifEmpty { null }
      )
    }
  }
}
