/*
 * Gives the ingredient's substance choice a serializable flat form, with one nullable field per
 * variant, and converts it to and from the model type.
 */
package dev.ohs.fhir.model.r5.surrogates

import kotlinx.serialization.Serializable

@Serializable
data class SubstanceIngredientSubstanceSurrogate(
  // Start of choice element
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer::class)
  var substanceCodeableConcept: dev.ohs.fhir.model.r5.CodeableConcept? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.ReferenceSerializer::class)
  var substanceReference: dev.ohs.fhir.model.r5.Reference? = null,
  // End of choice element
) {
  /**
   * Passes both fields to from; the !! throws a NullPointerException whenever from returns null
   * rather than yielding a null model.
   */
  fun toModel(): dev.ohs.fhir.model.r5.Substance.Ingredient.Substance {
    return dev.ohs.fhir.model.r5.Substance.Ingredient.Substance.from(
        codeableConceptValue = substanceCodeableConcept,
        referenceValue = substanceReference,
      )!!
    }

  companion object {
    /**
     * Each field takes the value from its matching accessor, and stays null when that accessor
     * returns null.
     */
    fun fromModel(
      model: dev.ohs.fhir.model.r5.Substance.Ingredient.Substance,
    ): SubstanceIngredientSubstanceSurrogate {
      return SubstanceIngredientSubstanceSurrogate(
        substanceCodeableConcept = model.asCodeableConcept()?.value,
        substanceReference = model.asReference()?.value,
        )
    }
  }
}
