/*
 * Converts the ingredient strength presentation choice to and from a flat serializable form with
 * one nullable field per alternative type. Each field is encoded by the serializer named in its
 * annotation. fromModel fills the fields from the model's as-accessors, and toModel passes all
 * four fields back to Presentation.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Ingredient
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.RatioRange
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RatioRangeSerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class IngredientSubstanceStrengthPresentationSurrogate(
  @Serializable(with = RatioSerializer::class)
  public var presentationRatio: Ratio? = null,
  @Serializable(with = RatioRangeSerializer::class)
  public var presentationRatioRange: RatioRange? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var presentationCodeableConcept: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class)
  public var presentationQuantity: Quantity? = null
) {
  /**
   * The !! throws a NullPointerException whenever Presentation.from returns null for the decoded
   * combination of fields.
   */
  public fun toModel(): Ingredient.Substance.Strength.Presentation =
      Ingredient.Substance.Strength.Presentation.from(presentationRatio, presentationRatioRange,
      presentationCodeableConcept, presentationQuantity)!!

  public companion object {
    /**
     * A field stays null when its as-accessor returns null for this model.
     */
    public fun fromModel(model: Ingredient.Substance.Strength.Presentation):
        IngredientSubstanceStrengthPresentationSurrogate = IngredientSubstanceStrengthPresentationSurrogate(model.asRatio()?.value,
        model.asRatioRange()?.value, model.asCodeableConcept()?.value, model.asQuantity()?.value)
  }
}
