/*
 * Converts a TestScript test action between its serialized surrogate form and the model class.
 * toModel turns absent extension lists into empty lists, and fromModel turns empty lists back into
 * null, so the two directions round-trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestScript
import dev.ohs.fhir.model.r5.serializers.TestScriptSetupActionAssertSerializer
import dev.ohs.fhir.model.r5.serializers.TestScriptSetupActionOperationSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestScriptTestActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = TestScriptSetupActionOperationSerializer::class)
  var operation: TestScript.Setup.Action.Operation? = null,
  @Serializable(with = TestScriptSetupActionAssertSerializer::class)
  var assert: TestScript.Setup.Action.Assert? = null,
) {
  fun toModel(): TestScript.Test.Action =
    TestScript.Test.Action(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      operation = operation,
      assert = assert,
    )

  companion object {
    fun fromModel(model: TestScript.Test.Action): TestScriptTestActionSurrogate =
      TestScriptTestActionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        operation = model.operation,
        assert = model.assert,
      )
  }
}
