/*
 * Converts a FHIR R4B MeasureReport group population between its model class and a flat,
 * kotlinx-serializable surrogate. toModel and fromModel are inverse mappings, with the model as
 * the side the rest of the code works with. The integer count is split in the surrogate into a
 * bare value (count) and its element data (_count), and the two are recombined on the way back.
 * Extension lists travel as null rather than empty in the surrogate.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MeasureReport
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MeasureReportGroupPopulationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  // if primitive is value-only, then declare as a property of Primitive type
  var count: Int? = null,
  // if primitive has extension, then declare it as underscored property
  var _count: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var subjectResults: Reference? = null
) {
  /**
   * Null extension lists become empty lists, and count is rebuilt by handing both count and _count
   * to Integer.of.
   */
  fun toModel(): MeasureReport.Group.Population {
    return MeasureReport.Group.Population(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      count = dev.ohs.fhir.model.r4b.Integer.of(count, _count),
      subjectResults = subjectResults
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null; a null model count leaves both count and _count
     * null.
     */
    fun fromModel(model: MeasureReport.Group.Population): MeasureReportGroupPopulationSurrogate {
      return MeasureReportGroupPopulationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        count = model.count?.value,
        _count = model.count?.toElement(),
        subjectResults = model.subjectResults
      )
    }
  }
}
