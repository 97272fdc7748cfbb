/*
 * Converts an ActivityDefinition.Product choice to and from a flat serializable form with one
 * nullable field per alternative. fromModel copies whichever alternative the model exposes, and
 * toModel rebuilds the choice from both fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ActivityDefinition
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ActivityDefinitionProductSurrogate(
  @Serializable(with = ReferenceSerializer::class) var productReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var productCodeableConcept: CodeableConcept? = null,
) {
  fun toModel(): ActivityDefinition.Product {
    // The !! turns a null result from Product.from into a NullPointerException, so decoding fails
    // instead of returning no product.
    return ActivityDefinition.Product.from(productReference, productCodeableConcept)!!
  }

  companion object {
    fun fromModel(model: ActivityDefinition.Product): ActivityDefinitionProductSurrogate {
      // A null from either accessor leaves that field null.
      val reference = model.asReference()?.value
      val codeableConcept = model.asCodeableConcept()?.value
      return ActivityDefinitionProductSurrogate(reference, codeableConcept)
    }
  }
}
