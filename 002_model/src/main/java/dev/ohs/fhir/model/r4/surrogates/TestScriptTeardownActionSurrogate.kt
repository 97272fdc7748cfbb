/*
 * Maps TestScript.Teardown.Action to and from a serializable form: fromModel stores empty
 * extension lists as null, and toModel turns null back into an empty list.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestScript
import kotlinx.serialization.Serializable

@Serializable
internal data class TestScriptTeardownActionSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var operation: TestScript.Setup.Action.Operation,
) {
    /**
     * A list absent from the input becomes empty, so the model never holds null extension lists.
     */
    fun toModel(): TestScript.Teardown.Action =
        TestScript.Teardown.Action(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            operation = operation,
        )

    companion object {
        // takeIf returns null for an empty list, so extension = [] becomes null, while a
        // one-element list is kept as is.
        fun fromModel(model: TestScript.Teardown.Action): TestScriptTeardownActionSurrogate =
            TestScriptTeardownActionSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                operation = model.operation,
            )
    }
}
