/*
 * Converts the TestPlan.VersionAlgorithm choice to and from a flat serializable form with one
 * nullable field per variant, keeping the string's value and its Element metadata apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.TestPlan
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

/** Unified surrogate for TestPlan.versionAlgorithm[x] (String|Coding). */
@Serializable
internal data class TestPlanVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class) var versionAlgorithmCoding: Coding? = null,
) {
  fun toModel(): TestPlan.VersionAlgorithm {
    // The `!!` throws a NullPointerException whenever `from` returns null for these inputs.
    return TestPlan.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(
        versionAlgorithmString,
        _versionAlgorithmString,
      ),
      versionAlgorithmCoding,
    )!!
  }

  companion object {
    fun fromModel(model: TestPlan.VersionAlgorithm): TestPlanVersionAlgorithmSurrogate =
      with(model) {
        // Safe calls leave each field null when its accessor returns null.
        TestPlanVersionAlgorithmSurrogate(
          versionAlgorithmString = asString()?.value?.value,
          _versionAlgorithmString = asString()?.value?.toElement(),
          versionAlgorithmCoding =
            asCoding()?.value,
        )
      }
  }
}
