/*
 * Converts CarePlan.Activity.Detail.Product, which holds either a CodeableConcept or a Reference,
 * to and from a serializable form with one nullable field for each; fromModel fills the field
 * matching the model's variant, and toModel rebuilds the product from those fields.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CarePlan
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CarePlanActivityDetailProductSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var productCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var productReference: Reference? = null,
) {
  /**
   * The !! throws NullPointerException whenever from returns null for these two fields.
   */
  fun toModel(): CarePlan.Activity.Detail.Product =
    CarePlan.Activity.Detail.Product.from(productCodeableConcept, productReference)!!

  companion object {
    /**
     * When an as... accessor returns null, the matching field is left null.
     */
    fun fromModel(model: CarePlan.Activity.Detail.Product): CarePlanActivityDetailProductSurrogate =
      CarePlanActivityDetailProductSurrogate(
        productCodeableConcept = model.asCodeableConcept()?.value,
        productReference = model.asReference()?.value,
      )
  }
}
