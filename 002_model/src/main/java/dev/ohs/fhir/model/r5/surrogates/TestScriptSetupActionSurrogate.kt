package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestScript
import kotlinx.serialization.Serializable

/**
 * Action would contain either an operation or an assertion.
 *
 * An action in the setup.
 * @param id id
 * @param extension Additional content defined by implementations
 * @param modifierExtension Extensions that cannot be ignored
 * @param operation The setup operation to perform.
 * @param assert Evaluates the results of previous operations to determine if the server under
 * test behaved appropriately.
 */
@Serializable
data class TestScriptSetupActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var operation: TestScript.Setup.Action.Operation? = null,
  var assert: TestScript.Setup.Action.Assert? = null,
) {
  /**
   * Null extension lists become empty lists because the model holds non-null lists. Id, operation
   * and assert pass through unchanged, and either action may be null.
   */
  fun toModel() =
    TestScript.Setup.Action(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      operation = operation,
      assert = assert
    )
  /**
   * fromModel maps empty extension lists back to null, so a round trip through toModel and
   * fromModel restores null rather than an empty list.
   */
  companion object {
    fun fromModel(model: TestScript.Setup.Action) =
      with(model) {
        TestScriptSetupActionSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          operation = operation,
          assert = assert
        )
      }
  }
}
