/*
 * Converts a Contract.Topic to and from a serializable class holding two nullable fields;
 * fromModel fills them and toModel rebuilds the topic via Contract.Topic.from.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ContractTopicSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var topicCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var topicReference: Reference? = null
) {

  /**
   * The !! makes a null result from from throw NullPointerException.
   */
  fun toModel() =
    Contract.Topic.from(
      topicCodeableConcept,
      topicReference)!!

  companion object {
    /**
     * Each field gets the value wrapped by its matching as-call, or null.
     */
    fun fromModel(model: Contract.Topic): ContractTopicSurrogate {
      return ContractTopicSurrogate(
        topicCodeableConcept = model.asCodeableConcept()?.value,
        topicReference = model.asReference()?.value)
    }
  }
}
