/*
 * Converts a TestScript setup action between its model class and this serializable form, which
 * stores empty extension lists as null. Id, operation and assert pass through unchanged in both
 * directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestScript
import kotlinx.serialization.Serializable

@Serializable
internal data class TestScriptSetupActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var operation: TestScript.Setup.Action.Operation? = null,
  var assert: TestScript.Setup.Action.Assert? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them.
   */
  fun toModel() =
    TestScript.Setup.Action(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      operation = operation,
      assert = assert,
    )

  companion object {
    // An empty list maps to null here and back to empty in toModel, so a round trip keeps each
    // list's contents.
    fun fromModel(model: TestScript.Setup.Action) =
      TestScriptSetupActionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        operation = model.operation,
        assert = model.assert,
      )
  }
}
