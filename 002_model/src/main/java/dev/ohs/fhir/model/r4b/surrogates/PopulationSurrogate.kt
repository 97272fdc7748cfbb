/*
 * Mirrors a Population as a flat serializable class, with a named serializer on each field that
 * holds a model type. Decoding fills this class, and toModel builds the Population from it.
 * Encoding goes the other way through fromModel. The only change in either direction is to the two
 * extension lists: a missing list and an empty list both become null here.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Population
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PopulationAgeSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PopulationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(PopulationAgeSerializer::class) public var age: Population.Age? = null,
  @Serializable(CodeableConceptSerializer::class) public var gender: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class) public var race: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class) public var physiologicalCondition: CodeableConcept? = null,
) {
  /**
   * A null extension list becomes an empty list, so the Population never holds null lists.
   */
  public fun toModel(): Population = Population(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    age = age,
    gender = gender,
    race = race,
    physiologicalCondition = physiologicalCondition,
  )

  public companion object {
    // An empty list becomes null, so an empty and an absent list encode the same way, for example
    // both as the default null.
    public fun fromModel(model: Population): PopulationSurrogate = PopulationSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      age = model.age,
      gender = model.gender,
      race = model.race,
      physiologicalCondition = model.physiologicalCondition,
    )
  }
}
