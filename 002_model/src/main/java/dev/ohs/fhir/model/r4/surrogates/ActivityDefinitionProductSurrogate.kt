/*
 * Converts ActivityDefinition.Product to and from a flat serializable form. The form holds one
 * nullable field per choice, and each field uses its own serializer. fromModel fills the form, and
 * toModel rebuilds the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ActivityDefinition
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ActivityDefinitionProductSurrogate(
  @Serializable(with = ReferenceSerializer::class)
  var productReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var productCodeableConcept: CodeableConcept? = null,
) {
  /**
   * The !! throws NullPointerException whenever Product.from returns null for this pair of fields.
   */
  fun toModel(): ActivityDefinition.Product =
    ActivityDefinition.Product.from(
      productReference,
      productCodeableConcept,
    )!!

  companion object {
    /**
     * A null result from asReference() or asCodeableConcept() leaves the matching field null.
     */
    fun fromModel(model: ActivityDefinition.Product) = ActivityDefinitionProductSurrogate(
      productReference = model.asReference()?.value,
      productCodeableConcept = model.asCodeableConcept()?.value,
    )
  }
}
