/*
 * Maps a GenomicStudy analysis input's generatedBy choice to and from a serializable form with one
 * nullable field per variant, so kotlinx.serialization can write whichever variant is set.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.GenomicStudy
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class GenomicStudyAnalysisInputGeneratedBySurrogate(
  @Serializable(with = IdentifierSerializer::class) public var generatedByIdentifier: Identifier? = null,
  @Serializable(with = ReferenceSerializer::class) public var generatedByReference: Reference? = null,
) {
  /**
   * The !! makes this throw NullPointerException whenever from returns null for the given pair of
   * fields.
   */
  public fun toModel(): GenomicStudy.Analysis.Input.GeneratedBy =
      GenomicStudy.Analysis.Input.GeneratedBy.from(
    identifierValue = generatedByIdentifier,
    referenceValue = generatedByReference,
  )!!

  public companion object {
    /**
     * Each field stays null when its matching accessor returns null.
     */
    public fun fromModel(model: GenomicStudy.Analysis.Input.GeneratedBy): GenomicStudyAnalysisInputGeneratedBySurrogate = GenomicStudyAnalysisInputGeneratedBySurrogate(
    generatedByIdentifier = model.asIdentifier()?.value,
    generatedByReference = model.asReference()?.value,
  )
  }
}
