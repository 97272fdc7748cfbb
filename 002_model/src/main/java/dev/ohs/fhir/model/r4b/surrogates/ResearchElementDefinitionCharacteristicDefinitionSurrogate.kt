/*
 * Converts a research element characteristic's definition between the model's choice type and a
 * flat serialized form with one nullable field per alternative. The canonical alternative is
 * spread over two fields: the plain string and an element holding its id and extensions. toModel
 * rebuilds the choice from these fields, and fromModel fills them back from a model value.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DataRequirement
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Expression
import dev.ohs.fhir.model.r4b.ResearchElementDefinition
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialization surrogate for the definition used by a research element characteristic, with one
 * flattened field per choice type.
 */
@Serializable
public data class ResearchElementDefinitionCharacteristicDefinitionSurrogate(
  /** Codeable concept containing characteristic. */
  public var definitionCodeableConcept: CodeableConcept? = null,

  /** Canonical reference containing characteristic. */
  public var definitionCanonical: String? = null,

  @SerialName("_definitionCanonical")
  /** Id and extensions of [definitionCanonical]. */
  public var _definitionCanonical: Element? = null,

  /** Expression containing characteristic. */
  public var definitionExpression: Expression? = null,

  /** Data Requirement containing characteristic. */
  public var definitionDataRequirement: DataRequirement? = null,
) {
  /**
   * Canonical.of joins the string and its element into one value before Definition.from picks
   * among the four alternatives; the !! throws a NullPointerException whenever from returns null.
   */
  public fun toModel(): ResearchElementDefinition.Characteristic.Definition =
    ResearchElementDefinition.Characteristic.Definition.from(
      codeableConceptValue = definitionCodeableConcept,
      canonicalValue = Canonical.of(definitionCanonical, _definitionCanonical),
      expressionValue = definitionExpression,
      dataRequirementValue = definitionDataRequirement,
    )!!

  public companion object {
    /**
     * A field stays null when its as* call returns null; the canonical is split into its string
     * and its id/extensions element so toModel can join them again.
     */
    public fun fromModel(
      model: ResearchElementDefinition.Characteristic.Definition,
    ): ResearchElementDefinitionCharacteristicDefinitionSurrogate =
      ResearchElementDefinitionCharacteristicDefinitionSurrogate(
        definitionCodeableConcept = model.asCodeableConcept()?.value,
        definitionCanonical = model.asCanonical()?.value?.value,
        _definitionCanonical = model.asCanonical()?.value?.toElement(),
        definitionExpression = model.asExpression()?.value,
        definitionDataRequirement = model.asDataRequirement()?.value,
      )
  }
}
