/*
 * Converts a contract term topic between the model's choice type and a serializable pair of
 * nullable fields, one per kind (CodeableConcept or Reference), each encoded by its own
 * serializer.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ContractTermTopicSurrogate(
  // CodeableConcept
  @Serializable(with = CodeableConceptSerializer::class)
  var topicCodeableConcept: CodeableConcept? = null,
  // Reference
  @Serializable(with = ReferenceSerializer::class)
  var topicReference: Reference? = null,
) {
  /**
   * Rebuilds the choice from both fields; the !! throws a NullPointerException whenever from
   * returns null, so decoding fails instead of yielding no topic.
   */
  fun toModel(): Contract.Term.Topic =
    Contract.Term.Topic.from(
      codeableConceptValue = topicCodeableConcept,
      referenceValue = topicReference,
    )!!

  companion object {
    /**
     * A field stays null when its as-accessor returns null.
     */
    fun fromModel(model: Contract.Term.Topic): ContractTermTopicSurrogate =
      ContractTermTopicSurrogate(
        topicCodeableConcept = model.asCodeableConcept()?.value,
        topicReference = model.asReference()?.value,
      )
  }
}
