/*
 * Maps a test action between its model type and this nullable, serializable form, passing id,
 * operation and assert through unchanged. toModel turns missing extension lists into empty ones,
 * and fromModel turns empty lists into null, so absent and empty lists end up the same after a
 * round trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestScript
import kotlinx.serialization.Serializable

@Serializable
data class TestScriptTestActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var operation: TestScript.Setup.Action.Operation? = null,
  var assert: TestScript.Setup.Action.Assert? = null,
) {
  fun toModel(): TestScript.Test.Action {
    return TestScript.Test.Action(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      operation = operation,
      assert = assert,
    )
  }

  companion object {
    /**
     * An action with no extensions gives null for both lists here, not empty lists.
     */
    fun fromModel(model: TestScript.Test.Action): TestScriptTestActionSurrogate {
      return TestScriptTestActionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        operation = model.operation,
        assert = model.assert,
      )
    }
  }
}
