/*
 * Turns the VersionAlgorithm choice into a flat serializable form and back: a string value kept
 * apart from its Element extension, or a Coding; toModel rebuilds the choice and fromModel splits
 * it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ActorDefinition
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ActorDefinitionVersionAlgorithmSurrogate(
  var versionAlgorithmString: String? = null,
  var _versionAlgorithmString: Element? = null,
  @Serializable(CodingSerializer::class)
  var versionAlgorithmCoding: Coding? = null
) {

  /**
   * The !! throws NullPointerException if from returns null, so toModel never returns null.
   */
  fun toModel(): ActorDefinition.VersionAlgorithm =
    ActorDefinition.VersionAlgorithm.from(
      dev.ohs.fhir.model.r5.String.of(versionAlgorithmString, _versionAlgorithmString),
      versionAlgorithmCoding
    )!!

  companion object {
    /**
     * Any field whose safe-call chain yields null is left null.
     */
    fun fromModel(model: ActorDefinition.VersionAlgorithm): ActorDefinitionVersionAlgorithmSurrogate =
      ActorDefinitionVersionAlgorithmSurrogate(
        versionAlgorithmString = model.asString()?.value?.value,
        _versionAlgorithmString = model.asString()?.value?.toElement(),
        versionAlgorithmCoding = model.asCoding()?.value
      )
  }
}
