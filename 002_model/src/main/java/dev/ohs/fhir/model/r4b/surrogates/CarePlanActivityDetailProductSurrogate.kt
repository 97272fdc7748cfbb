/*
 * Holds a care plan activity detail's product choice as two nullable fields, one per variant, so
 * kotlinx.serialization can handle it, and converts to and from the model type.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CarePlan
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
/** Serializable surrogate for the choice type [CarePlan.Activity.Detail.Product] */
internal data class CarePlanActivityDetailProductSurrogate(
  @Serializable(with = CodeableConceptSerializer::class) var productCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var productReference: Reference? = null,
) {
  /**
   * If from returns null, the !! turns that into a NullPointerException.
   */
  fun toModel():CarePlan.Activity.Detail.Product = CarePlan.Activity.Detail.Product.from(productCodeableConcept, productReference)!!
  companion object {
    /**
     * Each field stays null unless the model is that variant.
     */
    fun fromModel(model:CarePlan.Activity.Detail.Product) =
      CarePlanActivityDetailProductSurrogate(model.asCodeableConcept()?.value, model.asReference()?.value)
  }
}
