/*
 * Converts a TestScript test action to and from a flat form that kotlinx.serialization can encode,
 * reusing the setup-action serializers for the operation and assert it holds.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptSetupActionAssertSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptSetupActionOperationSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any of them may be missing from the input.
 */
@Serializable
internal data class TestScriptTestActionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = TestScriptSetupActionOperationSerializer::class)
  var operation: TestScript.Setup.Action.Operation? = null,
  @Serializable(with = TestScriptSetupActionAssertSerializer::class)
  var assert: TestScript.Setup.Action.Assert? = null,
) {
  /**
   * A missing extension or modifierExtension list becomes an empty list, so the model never holds
   * null lists.
   */
  fun toModel(): TestScript.Test.Action =
    TestScript.Test.Action(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      operation,
      assert,
    )

  companion object {
    // Empty lists turn back into null, so a model with no extensions gives the same surrogate as
    // one decoded with those fields absent.
    fun fromModel(model: TestScript.Test.Action): TestScriptTestActionSurrogate =
      TestScriptTestActionSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.operation,
        model.assert,
      )
  }
}
