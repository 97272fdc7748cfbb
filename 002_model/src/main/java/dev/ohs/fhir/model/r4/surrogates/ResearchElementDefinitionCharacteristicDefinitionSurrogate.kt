/*
 * Converts a research element definition characteristic's definition between its model type and a
 * flat serializable form with one nullable property per alternative. toModel rebuilds the model
 * from those properties, and fromModel fills them from the model's as-accessors, splitting a
 * canonical into a string and its element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DataRequirement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Expression
import dev.ohs.fhir.model.r4.ResearchElementDefinition
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON that omits an alternative decodes with that property
 * left null.
 */
@Serializable
data class ResearchElementDefinitionCharacteristicDefinitionSurrogate(
  @SerialName("definitionCodeableConcept")
  var definitionCodeableConcept: CodeableConcept? = null,

  @SerialName("definitionCanonical") var definitionCanonical: String? = null,

  @SerialName("_definitionCanonical") var _definitionCanonical: Element? = null,

  @SerialName("definitionExpression") var definitionExpression: Expression? = null,

  @SerialName("definitionDataRequirement") var definitionDataRequirement: DataRequirement? = null,
) {
  /**
   * The canonical string and its underscore element are passed together to Canonical.of; if
   * Definition.from returns null, the !! throws a NullPointerException.
   */
  fun toModel(): ResearchElementDefinition.Characteristic.Definition =
    ResearchElementDefinition.Characteristic.Definition.from(
      definitionCodeableConcept,
      Canonical.of(definitionCanonical, _definitionCanonical),
      definitionExpression,
      definitionDataRequirement,
    )!!

  companion object {
    /**
     * An accessor that yields null leaves its matching property null.
     */
    fun fromModel(
      model: ResearchElementDefinition.Characteristic.Definition,
    ): ResearchElementDefinitionCharacteristicDefinitionSurrogate =
      with(model) {
        ResearchElementDefinitionCharacteristicDefinitionSurrogate(
          definitionCodeableConcept = asCodeableConcept()?.value,
          // Primitive getter for [Canonical]
          definitionCanonical = asCanonical()?.value?.value,
          // Primitive extension for [Canonical]
          _definitionCanonical = asCanonical()?.value?.toElement(),
          definitionExpression = asExpression()?.value,
          definitionDataRequirement = asDataRequirement()?.value,
        )
      }
  }
}
