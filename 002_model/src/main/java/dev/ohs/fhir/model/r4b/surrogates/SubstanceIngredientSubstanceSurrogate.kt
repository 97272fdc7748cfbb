/*
 * Gives the Substance.Ingredient.Substance choice a serializable form as two nullable fields, one
 * per alternative, each written with its own serializer; fromModel fills the alternative the model
 * holds and toModel rebuilds the choice from them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Substance
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceIngredientSubstanceSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var substanceCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var substanceReference: Reference? = null,
) {
  /**
   * The !! throws NullPointerException whenever from returns null for the two fields given.
   */
  fun toModel(): Substance.Ingredient.Substance {
    return Substance.Ingredient.Substance
      .from(substanceCodeableConcept, substanceReference)!!
  }

  companion object {
    /**
     * Whichever accessor returns null leaves its field null.
     */
    fun fromModel(model: Substance.Ingredient.Substance): SubstanceIngredientSubstanceSurrogate =
      SubstanceIngredientSubstanceSurrogate(
        substanceCodeableConcept = model.asCodeableConcept()?.value,
        substanceReference = model.asReference()?.value
      )
  }
}
