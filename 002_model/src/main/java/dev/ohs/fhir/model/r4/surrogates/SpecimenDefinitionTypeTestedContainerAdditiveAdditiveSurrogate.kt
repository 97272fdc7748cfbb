/*
 * Flattens the additive choice into two nullable serializable fields, so kotlinx.serialization
 * reads and writes it under the "additiveCodeableConcept" or "additiveReference" key and the model
 * is rebuilt from whichever is present.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.SpecimenDefinition
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSurrogate(
  @Serializable(CodeableConceptSerializer::class)
  @SerialName("additiveCodeableConcept")
  var additiveCodeableConcept: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class)
  @SerialName("additiveReference")
  var additiveReference: Reference? = null,
) {
  /**
   * Passes both fields to from; the !! turns a null result from from into a NullPointerException
   * instead of returning a nullable model.
   */
  fun toModel(): SpecimenDefinition.TypeTested.Container.Additive.Additive =
    SpecimenDefinition.TypeTested.Container.Additive.Additive.Companion.from(
      additiveCodeableConcept,
      additiveReference,
    )!!

  companion object {
    /**
     * The ?. leaves a field null whenever asCodeableConcept or asReference returns null for this
     * model.
     */
    fun fromModel(model: SpecimenDefinition.TypeTested.Container.Additive.Additive):
        SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSurrogate =
      SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSurrogate(
        additiveCodeableConcept = model.asCodeableConcept()?.value,
        additiveReference = model.asReference()?.value,
      )
  }
}
