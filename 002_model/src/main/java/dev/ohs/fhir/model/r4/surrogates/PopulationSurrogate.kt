/*
 * Mirrors Population as a kotlinx.serialization class whose fields are all nullable and default to
 * null, with toModel and fromModel converting between the two. Extension lists cross the boundary
 * asymmetrically: null becomes an empty list going to the model, and an empty list becomes null
 * coming back, so a round trip keeps an empty list empty.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Population
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.PopulationAgeSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PopulationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(PopulationAgeSerializer::class)
  public var age: Population.Age? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var gender: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var race: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var physiologicalCondition: CodeableConcept? = null,
) {
  public fun toModel(): Population {
    return Population(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      age = age,
      gender = gender,
      race = race,
      physiologicalCondition = physiologicalCondition,
    )
  }

  public companion object {
    public fun fromModel(model: Population): PopulationSurrogate {
      return with(model) {
        PopulationSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          age = age,
          gender = gender,
          race = race,
          physiologicalCondition = physiologicalCondition,
        )
      }
    }
  }
}
