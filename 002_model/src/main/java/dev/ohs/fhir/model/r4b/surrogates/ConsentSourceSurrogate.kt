package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.Consent
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

/**
 * Serializable flat form of the [Consent.Source] choice type, holding at most one of its
 * alternatives in a nullable property.
 */
@Serializable
data class ConsentSourceSurrogate(
  var sourceAttachment: Attachment? = null,
  var sourceReference: Reference? = null
) {
  /**
   * Builds the [Consent.Source] choice from whichever alternative is set.
   */
  fun toModel() =
    Consent.Source.from(
      attachmentValue = this.sourceAttachment,
      referenceValue = this.sourceReference
    )!!

  companion object {

    /**
     * Creates a surrogate that carries the value of the alternative set in [model].
     */
    fun fromModel(model: Consent.Source): ConsentSourceSurrogate {
      // A missing alternative becomes null through the safe call, so only the set one is carried
      // over and toModel can rebuild the same choice from it.
      return ConsentSourceSurrogate(
        sourceAttachment = (model.asAttachment())?.value,
        sourceReference = (model.asReference())?.value
      )
    }
  }
}
