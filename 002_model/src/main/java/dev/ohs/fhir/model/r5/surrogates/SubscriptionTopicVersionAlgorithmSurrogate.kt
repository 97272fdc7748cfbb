/*
 * Converts a SubscriptionTopic version algorithm choice between its model type and a flat
 * serializable form. The string branch keeps its value and its "_versionAlgorithmString" element
 * apart, and the Coding branch uses CodingSerializer. toModel and fromModel map each field in both
 * directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.SubscriptionTopic
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SubscriptionTopicVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  @SerialName("_versionAlgorithmString") var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class) var versionAlgorithmCoding: Coding? = null,
) {
  /**
   * String.of joins the value with its element, and from picks the branch. The !! throws if from
   * returns null.
   */
  fun toModel(): SubscriptionTopic.VersionAlgorithm =
    SubscriptionTopic.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!

  companion object {
    /**
     * Fields for the branch the model does not hold stay null.
     */
    fun fromModel(model: SubscriptionTopic.VersionAlgorithm): SubscriptionTopicVersionAlgorithmSurrogate =
      SubscriptionTopicVersionAlgorithmSurrogate(
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
        model.asCoding()?.value,
      )
  }
}
