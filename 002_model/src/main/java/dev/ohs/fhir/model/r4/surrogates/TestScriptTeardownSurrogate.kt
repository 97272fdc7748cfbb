/*
 * Converts a TestScript.Teardown to and from a serializable flat form: fromModel turns each empty
 * list into null, and toModel turns each null list back into an empty one, so a round trip keeps
 * the model unchanged.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestScript
import kotlinx.serialization.Serializable

@Serializable
internal data class TestScriptTeardownSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var action: List<TestScript.Teardown.Action>? = null,
) {

  fun toModel(): TestScript.Teardown =
    TestScript.Teardown(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      action = action ?: emptyList(),
    )

  companion object {
    // The id passes through unchanged, including when it is null.
    fun fromModel(model: TestScript.Teardown) =
      TestScriptTeardownSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        action = model.action.takeIf { it.isNotEmpty() },
      )
  }
}
