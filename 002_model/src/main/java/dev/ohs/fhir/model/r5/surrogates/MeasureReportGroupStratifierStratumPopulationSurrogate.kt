/*
 * Holds a measure report stratum population in a flat serializable shape and converts it to and
 * from the model type. Each primitive appears twice: as its raw value, and as an
 * underscore-prefixed Element. toModel merges each pair back into one model primitive, and
 * fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any property absent from the input decodes as null.
 */
@Serializable
internal data class MeasureReportGroupStratifierStratumPopulationSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val linkId: String? = null,
  val _linkId: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) val code: CodeableConcept? = null,
  val count: Int? = null,
  val _count: Element? = null,
  @Serializable(with = ReferenceSerializer::class) val subjectResults: Reference? = null,
  val subjectReport: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = ReferenceSerializer::class) val subjects: Reference? = null,
) {
  /**
   * Null lists become empty lists. Each raw value and its matching underscore Element are passed
   * together to the of factory, which builds the model primitive.
   */
  fun toModel(): MeasureReport.Group.Stratifier.Stratum.Population {
    return MeasureReport.Group.Stratifier.Stratum.Population(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      linkId = dev.ohs.fhir.model.r5.String.of(linkId, _linkId),
      code = code,
      count = dev.ohs.fhir.model.r5.Integer.of(count, _count),
      subjectResults = subjectResults,
      subjectReport = subjectReport.orEmpty(),
      subjects = subjects,
    )
  }

  companion object {
    /**
     * Reverses toModel: empty lists turn into null, and each primitive is split into its value and
     * its toElement form. A missing linkId or count leaves both halves null, so an empty list
     * survives a round trip as an empty list.
     */
    fun fromModel(model: MeasureReport.Group.Stratifier.Stratum.Population):
      MeasureReportGroupStratifierStratumPopulationSurrogate {
      return MeasureReportGroupStratifierStratumPopulationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        linkId = model.linkId?.value,
        _linkId = model.linkId?.toElement(),
        code = model.code,
        count = model.count?.value,
        _count = model.count?.toElement(),
        subjectResults = model.subjectResults,
        subjectReport = model.subjectReport.takeIf { it.isNotEmpty() },
        subjects = model.subjects,
      )
    }
  }
}
