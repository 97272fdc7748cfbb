/*
 * Maps an additive choice value, either a CodeableConcept or a Reference, to and from a
 * serializable class that has one nullable field per alternative, each with its own serializer.
 * fromModel reads both as-accessors, and toModel passes both fields back to from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Specimen
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SpecimenContainerAdditiveSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var additiveCodeableConcept: CodeableConcept? = null,

  @Serializable(with = ReferenceSerializer::class)
  var additiveReference: Reference? = null,
) {

  fun toModel(): Specimen.Container.Additive = Specimen.Container.Additive.from(additiveCodeableConcept, additiveReference)!!

  companion object {
    fun fromModel(model: Specimen.Container.Additive): SpecimenContainerAdditiveSurrogate {
      val additiveCodeableConcept = model.asCodeableConcept()
      val additiveReference = model.asReference()

      // Each ?.value leaves its field null when the matching accessor returns null.
      return SpecimenContainerAdditiveSurrogate(additiveCodeableConcept = additiveCodeableConcept?.value, additiveReference = additiveReference?.value)
    }
  }
}
