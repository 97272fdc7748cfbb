/*
 * Converts a TestScript setup between the model and a serializable form, turning empty model lists
 * into null fields and null fields back into empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestScript
import kotlinx.serialization.Serializable

@Serializable
data class TestScriptSetupSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var action: List<TestScript.Setup.Action>? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds null collections; id passes through
   * unchanged.
   */
  fun toModel(): TestScript.Setup =
    TestScript.Setup(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      action = action.orEmpty(),
    )

  companion object {
    // Each empty list becomes null, so a setup with no actions yields action = null.
    fun fromModel(model: TestScript.Setup): TestScriptSetupSurrogate =
      TestScriptSetupSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        action = model.action.ifEmpty { null },
      )
  }
}
