/*
 * Converts a SpecimenDefinition additive choice to and from a flat serializable form, with one
 * nullable field per alternative, so kotlinx.serialization can write whichever alternative is set.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.SpecimenDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

@Serializable
public data class SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  public var additiveCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var additiveReference: Reference? = null,
) {
  public
  fun toModel():
      SpecimenDefinition.TypeTested.Container.Additive.Additive {
    // from builds the choice from both fields, and the !! throws a NullPointerException whenever
    // it returns null for the given pair.
    return SpecimenDefinition.TypeTested.Container.Additive.Additive.from(
        additiveCodeableConcept, additiveReference)!!
  }

  public companion object {
    /**
     * The safe calls leave a field null whenever the model does not hold that alternative.
     */
    public fun fromModel(model:
        SpecimenDefinition.TypeTested.Container.Additive.Additive) =
        SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSurrogate(
        additiveCodeableConcept = model.asCodeableConcept()?.value,
        additiveReference = model.asReference()?.value,
    )
  }
}
