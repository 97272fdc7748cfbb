/*
 * Converts a clinical use interaction interactant's Item to and from a serializable form that has
 * one nullable field for each alternative. fromModel fills the fields from the model, and toModel
 * rebuilds the Item from them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalUseDefinition
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ClinicalUseDefinitionInteractionInteractantItemSurrogate(
  @Serializable(ReferenceSerializer::class) var itemReference: Reference? = null,
  @Serializable(CodeableConceptSerializer::class) var itemCodeableConcept: CodeableConcept? = null,
) {
  /**
   * The non-null assertion throws a NullPointerException whenever from returns null for the
   * decoded pair of fields.
   */
  fun toModel(): ClinicalUseDefinition.Interaction.Interactant.Item =
    ClinicalUseDefinition.Interaction.Interactant.Item.from(itemReference, itemCodeableConcept)!!

  companion object {
    /**
     * Each field gets the value from its wrapper, or stays null when that as-call returns null.
     */
    fun fromModel(model: ClinicalUseDefinition.Interaction.Interactant.Item) =
      ClinicalUseDefinitionInteractionInteractantItemSurrogate(
        itemReference = model.asReference()?.value,
        itemCodeableConcept = model.asCodeableConcept()?.value,
      )
  }
}
