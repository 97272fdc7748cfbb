/*
 * Converts a medication ingredient strength, which may be a ratio, a codeable concept or a
 * quantity, to and from a flat serializable form with one nullable field per variant, each encoded
 * by its own serializer. fromModel fills the fields from the model, and toModel rebuilds the model
 * from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Medication
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RatioSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class MedicationIngredientStrengthSurrogate(
  @Serializable(with = RatioSerializer::class)
  public var strengthRatio: Ratio? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var strengthCodeableConcept: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class)
  public var strengthQuantity: Quantity? = null,
) {
  public fun toModel(): Medication.Ingredient.Strength {
    // Strength.from gets all three fields and decides which variant to build from them.
    val strength = Medication.Ingredient.Strength.from(strengthRatio, strengthCodeableConcept, strengthQuantity)
    // The !! throws a NullPointerException whenever from returns null.
    return strength!!

  }

  public companion object {
    /**
     * Each field gets the value from the matching as accessor, or stays null when that accessor
     * returns null.
     */
    public fun fromModel(model: Medication.Ingredient.Strength): MedicationIngredientStrengthSurrogate =
        MedicationIngredientStrengthSurrogate(
          model.asRatio()?.value,
          model.asCodeableConcept()?.value,
          model.asQuantity()?.value,
          )
  }
}
