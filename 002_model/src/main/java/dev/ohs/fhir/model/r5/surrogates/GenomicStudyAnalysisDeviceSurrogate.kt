/*
 * Converts a genomic study analysis device to and from a flat shape that kotlinx.serialization can
 * encode and decode. Extension lists are null here but never null in the model, so each direction
 * maps between null and empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.GenomicStudy
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class GenomicStudyAnalysisDeviceSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = ReferenceSerializer::class) public var device: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var function: CodeableConcept? =
    null,
) {
  /**
   * A missing extension array decodes to null and becomes an empty list. Device and function pass
   * through as they are.
   */
  public fun toModel(): GenomicStudy.Analysis.Device =
    GenomicStudy.Analysis.Device(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      device = this.device,
      function = this.function,
    )

  public companion object {
    public fun fromModel(model: GenomicStudy.Analysis.Device): GenomicStudyAnalysisDeviceSurrogate =
      GenomicStudyAnalysisDeviceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        device = model.device,
        function = model.function,
      )
  }
}
