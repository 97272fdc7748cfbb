/*
 * Converts an example scenario instance's structure profile between the model's choice type and a
 * flat serializable form, where each choice variant is a raw string plus an Element holding its
 * extra data. toModel rebuilds the choice from these pairs, and fromModel splits a model back into
 * them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExampleScenario
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

@Serializable
data class ExampleScenarioInstanceStructureProfileSurrogate(
  var structureProfileCanonical: String? = null,
  var _structureProfileCanonical: Element? = null,
  var structureProfileUri: String? = null,
  var _structureProfileUri: Element? = null,
) {
  fun toModel(): ExampleScenario.Instance.StructureProfile {
    // Both variants are passed to from, and the non-null assertion throws a NullPointerException
    // if from returns null.
    return ExampleScenario.Instance.StructureProfile.from(
      Canonical.of(structureProfileCanonical, _structureProfileCanonical),
      Uri.of(structureProfileUri, _structureProfileUri),
    )!!
  }

  companion object {
    fun fromModel(
      model: ExampleScenario.Instance.StructureProfile
    ): ExampleScenarioInstanceStructureProfileSurrogate {
      // Both accessors are queried, and whichever returns null leaves its string and Element
      // fields null through the safe calls below.
      val structureProfileCanonical = model.asCanonical()
      val structureProfileUri = model.asUri()
      return ExampleScenarioInstanceStructureProfileSurrogate(
        structureProfileCanonical = structureProfileCanonical?.value?.value,
        _structureProfileCanonical = structureProfileCanonical?.value?.toElement(),
        structureProfileUri = structureProfileUri?.value?.value,
        _structureProfileUri = structureProfileUri?.value?.toElement()
      )
    }
  }
}
