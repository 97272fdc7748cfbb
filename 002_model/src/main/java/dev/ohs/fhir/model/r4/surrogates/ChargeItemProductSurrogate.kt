/*
 * Carries a ChargeItem.Product choice value as two nullable fields, one for each alternative, so
 * kotlinx.serialization can encode it with the serializer named on each property; fromModel fills
 * the fields and toModel rebuilds the choice.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ChargeItem
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ChargeItemProductSurrogate(
  @Serializable(with = ReferenceSerializer::class)
  var productReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var productCodeableConcept: CodeableConcept? = null,
) {
  /**
   * Throws NullPointerException when Product.from returns null for the given pair.
   */
  public fun toModel(): ChargeItem.Product = ChargeItem.Product.from(productReference,
      productCodeableConcept)!!

  public companion object {
    public fun fromModel(model: ChargeItem.Product): ChargeItemProductSurrogate {
      with(model) {
        return ChargeItemProductSurrogate(asReference()?.value, asCodeableConcept()?.value)
      }
    }
  }
}
