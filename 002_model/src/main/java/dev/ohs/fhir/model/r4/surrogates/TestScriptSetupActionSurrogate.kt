/*
 * Maps a TestScript setup action between its serializable surrogate and the model type, with
 * toModel and fromModel as inverses. Only the extension lists change form: the model holds them
 * non-null, while the surrogate uses null in place of an empty list.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.TestScript
import kotlinx.serialization.Serializable

@kotlinx.serialization.Serializable
public data class TestScriptSetupActionSurrogate(
    var id: kotlin.String? = null,
    var extension: List<dev.ohs.fhir.model.r4.Extension>? = null,
    var modifierExtension: List<dev.ohs.fhir.model.r4.Extension>? = null,
    @Serializable(with = dev.ohs.fhir.model.r4.serializers.TestScriptSetupActionOperationSerializer::class)
    var operation: TestScript.Setup.Action.Operation? = null,
    @Serializable(with = dev.ohs.fhir.model.r4.serializers.TestScriptSetupActionAssertSerializer::class)
    var assert: TestScript.Setup.Action.Assert? = null,
) {
    /**
     * A missing extension or modifierExtension list becomes an empty list, so the model never
     * receives null for either.
     */
    public fun toModel(): TestScript.Setup.Action = TestScript.Setup.Action(
        id = id,
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        operation = operation,
        assert = assert,
    )

    public companion object {
        // This reverses toModel: an empty list becomes null, so a model with extension = [] gives
        // a surrogate with extension = null, and toModel turns that back into []. The id,
        // operation and assert values are copied across unchanged.
        public fun fromModel(model: TestScript.Setup.Action): TestScriptSetupActionSurrogate =
            TestScriptSetupActionSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                operation = model.operation,
                assert = model.assert,
            )
    }
}
