/*
 * Holds Population.Age as two nullable serializable fields, one per choice variant, with toModel
 * and fromModel converting between this form and the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Population
import dev.ohs.fhir.model.r4b.Range
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PopulationAgeSurrogate(
  @Serializable(with = RangeSerializer::class) var ageRange: Range? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var ageCodeableConcept: CodeableConcept? = null,
) {
  fun toModel(): Population.Age {
    // The !! throws a NullPointerException whenever Population.Age.from returns null for this pair
    // of fields.
    return Population.Age.from(ageRange, ageCodeableConcept)!!
  }

  companion object {
    fun fromModel(model: Population.Age): PopulationAgeSurrogate {
      return PopulationAgeSurrogate(
        ageRange = model.asRange()?.value,
        ageCodeableConcept = model.asCodeableConcept()?.value,
      )
    }
  }
}
