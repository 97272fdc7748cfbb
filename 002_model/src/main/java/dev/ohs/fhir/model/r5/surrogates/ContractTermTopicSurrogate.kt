/*
 * Holds a Contract.Term.Topic choice as two nullable fields, one for each alternative, so
 * kotlinx.serialization can encode it with the named serializers; toModel and fromModel convert
 * between it and the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractTermTopicSurrogate(
  @Serializable( with = CodeableConceptSerializer::class)
  var topicCodeableConcept:  CodeableConcept? = null  ,


  @Serializable( with = ReferenceSerializer::class)
  var topicReference:  Reference? = null  ) {

  fun toModel(): Contract.Term.Topic {
    // Both fields are passed to from, which builds the topic; if from returns null, the !! throws
    // a NullPointerException instead of returning a null topic.
    return Contract.Term.Topic.from(
        topicCodeableConcept,
        topicReference,
    )!!
  }

  companion object {

    fun fromModel(model: Contract.Term.Topic): ContractTermTopicSurrogate {
      return model.let{
        ContractTermTopicSurrogate(

          topicCodeableConcept = it.asCodeableConcept()?.value,

          topicReference = it.asReference()?.value,
        )
      }
    }
  }
}
