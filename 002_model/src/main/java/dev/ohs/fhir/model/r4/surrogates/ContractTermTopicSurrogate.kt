/*
 * Converts a Contract.Term.Topic to and from a serializable class of two nullable fields;
 * fromModel fills them and toModel rebuilds the topic via Contract.Term.Topic.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ContractTermTopicSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var topicCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var topicReference: Reference? = null
) {

  /**
   * The !! turns a null result from from into a NullPointerException.
   */
  fun toModel() =
    Contract.Term.Topic.from(
      topicCodeableConcept,
      topicReference)!!

  companion object {
    /**
     * Each field takes the value wrapped by the matching as-call, or null.
     */
    fun fromModel(model: Contract.Term.Topic): ContractTermTopicSurrogate {
      return ContractTermTopicSurrogate(
        topicCodeableConcept = model.asCodeableConcept()?.value,
        topicReference = model.asReference()?.value)
    }
  }
}
