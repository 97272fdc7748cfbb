/*
 * Flat serializable form of SpecimenDefinition.TypeTested.Container.Additive.Additive. It holds
 * the additive choice as a nullable CodeableConcept field and a nullable Reference field, each
 * written by its own serializer. toModel and fromModel convert between this shape and the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SpecimenDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSurrogate (
  @Serializable(with = CodeableConceptSerializer::class)
  public var additiveCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var additiveReference: Reference? = null,
) {
  /**
   * Builds the model through from with both fields; the !! throws NullPointerException when from
   * yields null.
   */
  public fun toModel(): SpecimenDefinition.TypeTested.Container.Additive.Additive = SpecimenDefinition.TypeTested.Container.Additive.Additive.from(
      additiveCodeableConcept,additiveReference
    )!!

  public companion object {
    /**
     * Each field takes the value of the matching as-accessor, or null when that accessor returns
     * null.
     */
    public fun fromModel(model: SpecimenDefinition.TypeTested.Container.Additive.Additive) =
        SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSurrogate(
      additiveCodeableConcept = model.asCodeableConcept()?.value,
      additiveReference = model.asReference()?.value,
    )
  }
}
