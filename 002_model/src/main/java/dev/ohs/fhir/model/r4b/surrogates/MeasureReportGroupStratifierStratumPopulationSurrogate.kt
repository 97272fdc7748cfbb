/*
 * Holds the serialized shape of a MeasureReport stratum population and converts it to and from the
 * model type. The count is kept as a plain number plus a separate _count element, following the
 * FHIR JSON convention of splitting a primitive's value from its id and extensions. toModel joins
 * the two halves, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Integer
import dev.ohs.fhir.model.r4b.MeasureReport
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MeasureReportGroupStratifierStratumPopulationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @kotlinx.serialization.Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  var count: Int? = null,
  var _count: Element? = null,
  @kotlinx.serialization.Serializable(with = ReferenceSerializer::class) var subjectResults: Reference? = null,
) {
  /**
   * Null extension lists become empty lists, and count is rebuilt from both the number and its
   * _count element through Integer.of.
   */
  fun toModel(): MeasureReport.Group.Stratifier.Stratum.Population = MeasureReport.Group.Stratifier.Stratum.Population(
    id = this.id,
    extension = this.extension.orEmpty(),
    modifierExtension = this.modifierExtension.orEmpty(),
    code = this.code,
    count = Integer.of(this.count, this._count),
    subjectResults = this.subjectResults,
  )
  companion object {
    // Empty extension lists are turned back into null, so an empty list survives a round trip as
    // an empty list. A null model count leaves both count and _count null.
    fun fromModel(model: MeasureReport.Group.Stratifier.Stratum.Population): MeasureReportGroupStratifierStratumPopulationSurrogate = MeasureReportGroupStratifierStratumPopulationSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      code = model.code,
      count = model.count?.value,
      _count = model.count?.toElement(),
      subjectResults = model.subjectResults,
    )
  }
}
