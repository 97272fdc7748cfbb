/*
 * Maps a contract topic to and from two nullable serializable fields, one per allowed kind, so
 * fromModel feeds encoding and toModel runs after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ContractTopicSurrogate(
  // CodeableConcept
  @Serializable(with = CodeableConceptSerializer::class)
  var topicCodeableConcept: CodeableConcept? = null,
  // Reference
  @Serializable(with = ReferenceSerializer::class)
  var topicReference: Reference? = null,
) {
  /**
   * Both fields go to from; if it returns null, the !! throws a NullPointerException and decoding
   * stops.
   */
  fun toModel(): Contract.Topic =
    Contract.Topic.from(
      codeableConceptValue = topicCodeableConcept,
      referenceValue = topicReference,
    )!!

  companion object {
    /**
     * Each field takes the value behind its matching accessor, or null when that accessor returns
     * null.
     */
    fun fromModel(model: Contract.Topic): ContractTopicSurrogate =
      ContractTopicSurrogate(
        topicCodeableConcept = model.asCodeableConcept()?.value,
        topicReference = model.asReference()?.value,
      )
  }
}
