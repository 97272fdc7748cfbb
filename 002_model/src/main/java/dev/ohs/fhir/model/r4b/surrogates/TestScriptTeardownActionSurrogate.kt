/*
 * Holds a test script teardown action as a serializable record and converts it to and from the
 * model type. An empty extension list and an absent one both become an empty list in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptSetupActionOperationSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TestScriptTeardownActionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = TestScriptSetupActionOperationSerializer::class)
  public var operation: TestScript.Setup.Action.Operation,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them.
   */
  public fun toModel(): TestScript.Teardown.Action =
    TestScript.Teardown.Action(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      operation = operation,
    )

  public companion object {
    // Empty lists map back to null, for example zero modifier extensions gives null rather than an
    // empty list.
    public fun fromModel(model: TestScript.Teardown.Action): TestScriptTeardownActionSurrogate =
      TestScriptTeardownActionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        operation = model.operation,
      )
  }
}
