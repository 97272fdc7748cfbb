/*
 * Converts a test plan dependency between the domain model and a flat serializable shape, in which
 * the markdown description travels as a plain string plus a separate element; toModel and
 * fromModel are inverses.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.TestPlan
import kotlinx.serialization.Serializable

/**
 * Serializable form of [TestPlan.Dependency]; the markdown description is split into its value and its element.
 */
@Serializable
internal data class TestPlanDependencySurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var description: String? = null,
    var _description: Element? = null,
    var predecessor: Reference? = null,
) {
    /**
     * Null extension lists become empty lists, and Markdown.of rebuilds the description from the
     * string and the element.
     */
    fun toModel() =
        TestPlan.Dependency(
            id = this.id,
            extension = this.extension.orEmpty(),
            modifierExtension = this.modifierExtension.orEmpty(),
            description = Markdown.of(value = description, element = _description),
            predecessor = predecessor,
        )

    companion object {
        // Empty extension lists become null, the reverse of orEmpty in toModel; a null description
        // leaves both description fields null.
        fun fromModel(model: TestPlan.Dependency) =
            TestPlanDependencySurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                description = model.description?.value,
                _description = model.description?.toElement(),
                predecessor = model.predecessor,
            )
    }
}
