package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ElementDefinition
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.StructureDefinition
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [StructureDefinition.Differential]. Empty lists of the model are stored as null.
 */
@Serializable()
data class StructureDefinitionDifferentialSurrogate(
    /**
     * Unique id for the element within a resource (for internal references). This may be any string value that does not contain spaces.
     */
    var id: String? = null,

    /**
     * May be used to represent additional information that is not part of the basic definition of the element. To make the use of extensions safe and manageable, there is a strict set of governance  applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension.
     */
    var extension: List<Extension>? = null,

    /**
     * May be used to represent additional information that is not part of the basic definition of the element and that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer is allowed to define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.
     */
    var modifierExtension: List<Extension>? = null,

    /**
     * Captures constraints on each element within the resource, profile, or extension.
     */
    var element: List<ElementDefinition>? = null,
) {
    /**
     * A null list becomes an empty list, so the model never receives null for these fields.
     * Together with fromModel this makes empty and absent lists equal: empty becomes null, which
     * becomes empty again.
     */
    fun toModel(): StructureDefinition.Differential = StructureDefinition.Differential(
        id = this.id,
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        element = this.element ?: emptyList(),
    )

    companion object {
        // Each empty list becomes null, so the surrogate never holds an empty list; a model with
        // no elements gives a surrogate whose three list fields are all null. Non-empty lists are
        // passed through as they are, and id is kept even when null.
        fun fromModel(model: StructureDefinition.Differential): StructureDefinitionDifferentialSurrogate =
            StructureDefinitionDifferentialSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                element = model.element.takeIf { it.isNotEmpty() },
            )
    }

}
