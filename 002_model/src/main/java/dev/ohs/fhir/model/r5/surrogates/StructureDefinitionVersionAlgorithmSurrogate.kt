/*
 * Converts a StructureDefinition version-algorithm choice between its model form and a flat
 * serializable shape with one nullable field per alternative, where a string value and its element
 * data travel in separate fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.StructureDefinition
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureDefinitionVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  var versionAlgorithmCoding: Coding? = null,
) {
    fun toModel(): StructureDefinition.VersionAlgorithm {
        // The !! throws here if from returns null rather than passing null on.
        return StructureDefinition.VersionAlgorithm.from(
            dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
            versionAlgorithmCoding
        )!!
    }

    companion object {
        /**
         * Fields for the alternative the model does not hold stay null.
         */
        fun fromModel(model: StructureDefinition.VersionAlgorithm): StructureDefinitionVersionAlgorithmSurrogate =
            StructureDefinitionVersionAlgorithmSurrogate(
                model.asString()?.value?.value,
                model.asString()?.value?.toElement(),
                model.asCoding()?.value
            )
    }
}
