/*
 * Converts a TestReport.Test.Action to and from a serializable form whose fields mirror its own,
 * using null for empty extension lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestReport
import kotlinx.serialization.Serializable

@Serializable
internal data class TestReportTestActionSurrogate (
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var operation: TestReport.Setup.Action.Operation? = null,
    var assert: TestReport.Setup.Action.Assert? = null,
) {
    /**
     * Null extension lists become empty lists, so the model never gets null there.
     */
    fun toModel() = TestReport.Test.Action(
        id = id,
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        operation = operation,
        assert = assert,
    )

    companion object {
        // takeIf turns an empty list into null, so toModel restores it as empty.
        fun fromModel(model: TestReport.Test.Action) = TestReportTestActionSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            operation = model.operation,
            assert = model.assert,
        )
    }
}
