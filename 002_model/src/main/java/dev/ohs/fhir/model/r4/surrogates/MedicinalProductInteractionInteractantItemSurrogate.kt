/*
 * Converts the interactant item choice type to and from a flat serializable form. fromModel
 * spreads the item's value into two nullable fields, and toModel rebuilds the item from them
 * through Item.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.MedicinalProductInteraction
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MedicinalProductInteractionInteractantItemSurrogate(
  @Serializable(with = ReferenceSerializer::class) var itemReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class) var itemCodeableConcept: CodeableConcept? = null
) {
  /**
   * The !! turns a null result from Item.from into a NullPointerException rather than returning
   * null.
   */
  fun toModel(): MedicinalProductInteraction.Interactant.Item =
    MedicinalProductInteraction.Interactant.Item.from(
      itemReference,
      itemCodeableConcept
    )!!

  companion object {
    fun fromModel(
      model: MedicinalProductInteraction.Interactant.Item
    ): MedicinalProductInteractionInteractantItemSurrogate {
      // The safe call leaves this field null whenever asReference() yields null.
      val itemReference = model.asReference()?.value
      val itemCodeableConcept = model.asCodeableConcept()?.value
      return MedicinalProductInteractionInteractantItemSurrogate(
        itemReference = itemReference,
        itemCodeableConcept = itemCodeableConcept
      )
    }
  }
}
