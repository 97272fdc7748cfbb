/*
 * Converts the DefiningSubstance choice value to and from a flat serializable form with one
 * nullable field per alternative; fromModel fills the fields, and toModel rebuilds the choice from
 * them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.SubstanceSpecification
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceSpecificationPropertyDefiningSubstanceSurrogate(
  @Serializable(ReferenceSerializer::class)
  var definingSubstanceReference: Reference? = null,
  @Serializable(CodeableConceptSerializer::class)
  var definingSubstanceCodeableConcept: CodeableConcept? = null,
) {
  /**
   * If from returns null for the given pair of fields, the !! throws NullPointerException instead
   * of returning a null model.
   */
  fun toModel(): SubstanceSpecification.Property.DefiningSubstance =
      SubstanceSpecification.Property.DefiningSubstance.from(
          definingSubstanceReference,
          definingSubstanceCodeableConcept,
      )!!

  companion object {
    /**
     * Each field gets the wrapped value only when its matching as-call returns non-null; otherwise
     * the safe call leaves it null.
     */
    fun fromModel(
        model: SubstanceSpecification.Property.DefiningSubstance
    ): SubstanceSpecificationPropertyDefiningSubstanceSurrogate =
        SubstanceSpecificationPropertyDefiningSubstanceSurrogate(
            definingSubstanceReference = model.asReference()?.value,
            definingSubstanceCodeableConcept = model.asCodeableConcept()?.value,
        )
  }
}
