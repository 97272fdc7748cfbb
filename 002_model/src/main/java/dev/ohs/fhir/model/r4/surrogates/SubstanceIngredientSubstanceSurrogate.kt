/*
 * Converts a Substance ingredient's substance value to and from a serializable form with one
 * nullable field per alternative, where fromModel splits the model and toModel rebuilds it through
 * Substance.Ingredient.Substance.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Substance
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceIngredientSubstanceSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var substanceCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var substanceReference: Reference? = null,
) {
  companion object {
    fun fromModel(
      model: Substance.Ingredient.Substance,
    ): SubstanceIngredientSubstanceSurrogate =
      with(model) {
        // Each as-call may return null, and then its field stays null.
        SubstanceIngredientSubstanceSurrogate(
          substanceCodeableConcept = asCodeableConcept()?.value,
          substanceReference = asReference()?.value,
        )
      }
  }

  /**
   * The !! throws a NullPointerException whenever from returns null for these two fields.
   */
  fun toModel(): Substance.Ingredient.Substance =
    Substance.Ingredient.Substance.from(
      substanceCodeableConcept,
      substanceReference,
    )!!
}
