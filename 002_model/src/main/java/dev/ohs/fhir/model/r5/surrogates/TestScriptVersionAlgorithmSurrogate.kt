/*
 * Converts TestScript's versionAlgorithm choice between a flat serializable form and the model
 * type: the string option is split into its value and an underscore-prefixed Element, while the
 * Coding is kept whole.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.TestScript
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestScriptVersionAlgorithmSurrogate(
    var versionAlgorithmString: String? = null,
    var _versionAlgorithmString: Element? = null,
    @Serializable(with = CodingSerializer::class) var versionAlgorithmCoding: Coding? = null
) {
    fun toModel(): TestScript.VersionAlgorithm {
        // Both options are passed to from, and !! throws if it returns null.
        return TestScript.VersionAlgorithm.from(
            dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
            versionAlgorithmCoding
        )!!
    }

    companion object {
        fun fromModel(model: TestScript.VersionAlgorithm): TestScriptVersionAlgorithmSurrogate {
            return TestScriptVersionAlgorithmSurrogate(
                model.asString()?.value?.value, model.asString()?.value?.toElement(), model.asCoding()?.value
            )
        }
    }
}
