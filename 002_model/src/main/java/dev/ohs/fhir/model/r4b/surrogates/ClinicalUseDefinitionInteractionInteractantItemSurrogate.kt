/*
 * Converts the Item choice between the model type and a serializable form that has one nullable
 * field per alternative; toModel decodes and fromModel encodes.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalUseDefinition
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ClinicalUseDefinitionInteractionInteractantItemSurrogate(
  @Serializable(with = ReferenceSerializer::class) public var itemReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var itemCodeableConcept: CodeableConcept? = null,
) {
  /**
   * Item.from builds the model from both fields; if it returns null, the !! throws a
   * NullPointerException, so decoding fails instead of yielding an item.
   */
  public fun toModel(): ClinicalUseDefinition.Interaction.Interactant.Item {
    return ClinicalUseDefinition.Interaction.Interactant.Item.from(
      itemReference,
      itemCodeableConcept,
    )!!
  }

  public companion object {
    public fun fromModel(
      model: ClinicalUseDefinition.Interaction.Interactant.Item
    ): ClinicalUseDefinitionInteractionInteractantItemSurrogate {
      // Each field takes the value of its matching alternative, or null when the model holds the
      // other one.
      return ClinicalUseDefinitionInteractionInteractantItemSurrogate(
        itemReference = model.asReference()?.value,
        itemCodeableConcept = model.asCodeableConcept()?.value,
      )
    }
  }
}
