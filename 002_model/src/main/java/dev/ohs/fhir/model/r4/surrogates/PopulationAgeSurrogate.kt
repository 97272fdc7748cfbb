/*
 * Does the same round trip for Population.Age, with ageRange and ageCodeableConcept holding its
 * two alternatives. fromModel and toModel convert between this flat serializable form and the
 * model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Population
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class PopulationAgeSurrogate(
  @Serializable(with = RangeSerializer::class)
  var ageRange: Range? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var ageCodeableConcept: CodeableConcept? = null
) {
  /**
   * Age.from takes the range first, then the concept. If it returns null, the !! throws a
   * NullPointerException.
   */
  fun toModel(): Population.Age {
    return Population.Age.from(ageRange, ageCodeableConcept)!!
  }
  companion object {
    /**
     * Each field is left null when the matching accessor returns null.
     */
    fun fromModel(model: Population.Age): PopulationAgeSurrogate {
      return PopulationAgeSurrogate(
        ageRange = model.asRange()?.value,
        ageCodeableConcept = model.asCodeableConcept()?.value
      )
    }
  }
}
