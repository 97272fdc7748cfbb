/*
 * Converts the ChargeItem.Product choice to and from a flat serializable pair of nullable fields,
 * one per alternative, each encoded with its own serializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ChargeItem
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ChargeItemProductSurrogate(
  @Serializable(with = ReferenceSerializer::class)
  var productReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var productCodeableConcept: CodeableConcept? = null
) {

  /**
   * The !! turns a null result from from into a NullPointerException rather than returning no
   * product.
   */
  fun toModel(): ChargeItem.Product =
    ChargeItem.Product.from(productReference, productCodeableConcept)!!

  companion object {
    /**
     * An as-call that returns null leaves its field null in the surrogate.
     */
    fun fromModel(model: ChargeItem.Product): ChargeItemProductSurrogate =
      with(model) {
        ChargeItemProductSurrogate(
          productReference = asReference()?.value,
          productCodeableConcept = asCodeableConcept()?.value
        )
      }
  }
}
