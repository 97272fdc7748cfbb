/*
 * Converts an EventDefinition version algorithm choice to and from a flat serializable form,
 * keeping the string value and its Element in separate fields beside a coding field; fromModel
 * flattens a model, and toModel rebuilds one.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EventDefinition
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class EventDefinitionVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  @Serializable(with = CodingSerializer::class) var versionAlgorithmCoding: Coding? = null,
) {
  companion object {
    /**
     * A field is set only when the matching accessor on the model yields a value.
     */
    fun fromModel(model: EventDefinition.VersionAlgorithm): EventDefinitionVersionAlgorithmSurrogate =
      EventDefinitionVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value,
      )
  }

  /**
   * The !! throws a NullPointerException if from returns null.
   */
  fun toModel(): EventDefinition.VersionAlgorithm =
    EventDefinition.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding,
    )!!
}
