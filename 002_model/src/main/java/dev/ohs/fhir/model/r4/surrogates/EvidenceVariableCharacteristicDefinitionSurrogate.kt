/*
 * Maps a choice-typed evidence variable characteristic definition to and from a flat serializable
 * form with one nullable field per alternative. fromModel fills a field only when its accessor
 * yields a value, and toModel hands all the fields back to the model's from factory.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DataRequirement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.EvidenceVariable
import dev.ohs.fhir.model.r4.Expression
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.TriggerDefinition
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DataRequirementSerializer
import dev.ohs.fhir.model.r4.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.serializers.TriggerDefinitionSerializer
import kotlinx.serialization.Serializable

/**
 * Following FHIR JSON, the canonical alternative spans two properties: the plain string and an
 * underscore-prefixed Element for its id and extensions.
 */
@Serializable
internal data class EvidenceVariableCharacteristicDefinitionSurrogate(
  @Serializable(with = ReferenceSerializer::class)
  var definitionReference: Reference? = null,
  var definitionCanonical: String? = null,
  @Serializable
  var _definitionCanonical: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var definitionCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ExpressionSerializer::class)
  var definitionExpression: Expression? = null,
  @Serializable(with = DataRequirementSerializer::class)
  var definitionDataRequirement: DataRequirement? = null,
  @Serializable(with = TriggerDefinitionSerializer::class)
  var definitionTriggerDefinition: TriggerDefinition? = null,
) {
  /**
   * Canonical.of merges the string and its Element into one value before from picks the
   * alternative. The !! turns a null result from from into a NullPointerException during decoding.
   */
  fun toModel(): EvidenceVariable.Characteristic.Definition = EvidenceVariable.Characteristic.Definition.from(
    definitionReference,
    Canonical.of(definitionCanonical, _definitionCanonical),
    definitionCodeableConcept,
    definitionExpression,
    definitionDataRequirement,
    definitionTriggerDefinition,
  )!!

  companion object {
    /**
     * The canonical is split in two: value.value gives the raw string and toElement() gives the
     * Element that toModel merges back with it.
     */
    fun fromModel(model: EvidenceVariable.Characteristic.Definition): EvidenceVariableCharacteristicDefinitionSurrogate =
      EvidenceVariableCharacteristicDefinitionSurrogate(
        definitionReference = model.asReference()?.value,
        definitionCanonical = model.asCanonical()?.value?.value,
        _definitionCanonical = model.asCanonical()?.value?.toElement(),
        definitionCodeableConcept = model.asCodeableConcept()?.value,
        definitionExpression = model.asExpression()?.value,
        definitionDataRequirement = model.asDataRequirement()?.value,
        definitionTriggerDefinition = model.asTriggerDefinition()?.value,
      )
  }
}
