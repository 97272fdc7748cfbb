/*
 * Does the same as the term-level surrogate, but for Contract.Topic: two nullable fields, one for
 * each choice alternative, each serialized with its own serializer and mapped to and from the
 * model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Contract
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractTopicSurrogate(
  @Serializable( with = CodeableConceptSerializer::class)
  var topicCodeableConcept:  CodeableConcept? = null  ,


  @Serializable( with = ReferenceSerializer::class)
  var topicReference:  Reference? = null  ) {

  fun toModel(): Contract.Topic {
    return Contract.Topic.from(
        topicCodeableConcept,
        topicReference,
    )!!
  }

  companion object {

    fun fromModel(model: Contract.Topic): ContractTopicSurrogate {
      return model.let{
        // Each field gets the wrapped value only when the matching as-accessor returns non-null,
        // and stays null otherwise.
        ContractTopicSurrogate(

          topicCodeableConcept = it.asCodeableConcept()?.value,

          topicReference = it.asReference()?.value,
        )
      }
    }
  }
}
