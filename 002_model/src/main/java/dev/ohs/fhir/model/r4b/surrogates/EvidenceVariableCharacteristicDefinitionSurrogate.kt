/*
 * Converts the choice-typed definition of an evidence variable characteristic to and from a flat
 * serializable form that has one nullable field per alternative. toModel rebuilds the model
 * through Definition.from, and fromModel fills the fields from the model's as...() accessors.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.EvidenceVariable
import dev.ohs.fhir.model.r4b.Expression
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class EvidenceVariableCharacteristicDefinitionSurrogate(
  @Serializable(with = ReferenceSerializer::class)
  var definitionReference: Reference? = null,
  var definitionCanonical: String? = null,
  var _definitionCanonical: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var definitionCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ExpressionSerializer::class)
  var definitionExpression: Expression? = null
) {

  fun toModel(): EvidenceVariable.Characteristic.Definition {
    // The !! turns a null result from Definition.from into a NullPointerException instead of
    // returning null.
    return EvidenceVariable.Characteristic.Definition.from(definitionReference, Canonical.of(definitionCanonical, _definitionCanonical), definitionCodeableConcept, definitionExpression)!!
  }

  companion object {
    fun fromModel(model: EvidenceVariable.Characteristic.Definition): EvidenceVariableCharacteristicDefinitionSurrogate {
      // Each as...() result is null-checked, so a field stays null whenever its accessor yields
      // null; the canonical is split into its string and its element.
      return EvidenceVariableCharacteristicDefinitionSurrogate(definitionReference=model.asReference()?.value, definitionCanonical=model.asCanonical()?.value?.value, _definitionCanonical=model.asCanonical()?.value?.toElement(), definitionCodeableConcept=model.asCodeableConcept()?.value, definitionExpression=model.asExpression()?.value)
    }
  }
}
