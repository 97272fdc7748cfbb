/*
 * Converts between the JSON shape of a measure report group population and its model class. In
 * JSON, each primitive appears as a bare value plus a sibling Element under an underscore-prefixed
 * key. The model holds one typed object instead. toModel joins each pair through String.of and
 * Integer.of, and fromModel splits them back with value and toElement.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key missing from the JSON decodes without error.
 */
@Serializable
internal data class MeasureReportGroupPopulationSurrogate(
  @SerialName("id") var id: String? = null,
  @SerialName("extension") var extension: List<Extension>? = null,
  @SerialName("modifierExtension") var modifierExtension: List<Extension>? = null,
  @SerialName("linkId") var linkId: String? = null,
  @SerialName("_linkId") var _linkId: Element? = null,
  @SerialName("code") var code: CodeableConcept? = null,
  @SerialName("count") var count: Int? = null,
  @SerialName("_count") var _count: Element? = null,
  @SerialName("subjectResults") var subjectResults: Reference? = null,
  @SerialName("subjectReport") var subjectReport: List<Reference>? = null,
  @SerialName("subjects") var subjects: Reference? = null,
) {
  /**
   * Null lists from absent keys become empty lists, so the model never holds a null list.
   */
  fun toModel(): MeasureReport.Group.Population {
    return MeasureReport.Group.Population(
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
     * Empty model lists map back to null, which matches the surrogate's null defaults. A null
     * linkId or count leaves both its value and its underscore element null.
     */
    fun fromModel(model: MeasureReport.Group.Population): MeasureReportGroupPopulationSurrogate {
      return MeasureReportGroupPopulationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        linkId = model.linkId?.value,
        _linkId = model.linkId?.toElement(),
        code = model.code,
        count = model.count?.value,
        _count = model.count?.toElement(),
        subjectResults = model.subjectResults,
        subjectReport = model.subjectReport.ifEmpty { null },
        subjects = model.subjects,
      )
    }
  }
}
