package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.MedicationKnowledge
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * MedicationKnowledge.Ingredient.Item is a FHIR CHOICE type that is serialized with this
 * surrogate object, which holds one nullable property per allowed type.
 */
@Serializable
internal data class MedicationKnowledgeIngredientItemSurrogate(
  // CHOICE type, accepting the following types:
  //   - CodeableConcept
  //   - Reference
  @Serializable(with = CodeableConceptSerializer::class) var itemCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var itemReference: Reference? = null,
) {
  /**
   * The !! throws a NullPointerException whenever Item.from returns null for this pair of values.
   */
  fun toModel(): MedicationKnowledge.Ingredient.Item =
    MedicationKnowledge.Ingredient.Item.from(
      itemCodeableConcept,
      itemReference,
    )!!

  companion object {
    /**
     * Each property is filled from its own accessor; an accessor returning null leaves that
     * property null.
     */
    fun fromModel(model: MedicationKnowledge.Ingredient.Item) =
      MedicationKnowledgeIngredientItemSurrogate(
        itemCodeableConcept = model.asCodeableConcept()?.value,
        itemReference = model.asReference()?.value,
      )
  }
}
