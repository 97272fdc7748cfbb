/*
 * Converts a MeasureReport.Group.Population to and from a flat serializable surrogate, in which
 * the count is split into a plain Int and a separate _count Element. fromModel turns empty
 * extension lists into null, and toModel turns null lists back into empty ones.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Integer
import dev.ohs.fhir.model.r4.MeasureReport
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Surrogate serializable model for [MeasureReport.Group.Population].
 */
@Serializable
internal data class MeasureReportGroupPopulationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var code: CodeableConcept? = null,
    var count: Int? = null,
    var _count: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    var subjectResults: Reference? = null,
) {
  /**
   * Rebuilds the model by rejoining count and _count into one Integer through Integer.of, so data
   * kept beside the number goes back with it.
   */
  fun toModel(): MeasureReport.Group.Population {
    return MeasureReport.Group.Population(
        id = id,
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        code = code,
        count = Integer.of(count, _count),
        subjectResults = subjectResults,
    )
  }

  companion object {
    /**
     * A model with no count gives null for both count and _count. An empty extension list becomes
     * null, and toModel restores it as an empty list.
     */
    fun fromModel(model: MeasureReport.Group.Population): MeasureReportGroupPopulationSurrogate {
      return MeasureReportGroupPopulationSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension =
              model.modifierExtension.takeIf { it.isNotEmpty() },
          code = model.code,
          count = model.count?.value,
          _count = model.count?.toElement(),
          subjectResults = model.subjectResults,
      )
    }
  }
}
