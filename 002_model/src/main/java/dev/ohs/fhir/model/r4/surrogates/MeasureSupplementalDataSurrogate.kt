/*
 * Converts Measure.SupplementalData to and from a flat serializable form, where description is
 * split into a raw value plus a _description element and empty lists are stored as null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Expression
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Measure
import kotlinx.serialization.Serializable

/**
 * Only criteria has no default, so decoding input without it fails while every other field may be
 * absent.
 */
@Serializable
internal data class MeasureSupplementalDataSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: CodeableConcept? = null,
  var usage: List<CodeableConcept>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var criteria: Expression,
) {
  /**
   * Absent lists come back as empty lists, and description is rebuilt from both of its halves.
   */
  fun toModel(): Measure.SupplementalData {
    return Measure.SupplementalData(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      usage = usage.orEmpty(),
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      criteria = criteria,
    )
  }
  companion object {
    /**
     * A null description leaves both description and _description null.
     */
    fun fromModel(model: Measure.SupplementalData): MeasureSupplementalDataSurrogate {
      return MeasureSupplementalDataSurrogate(
        id = model.id,
        extension = model.extension.takeIf { v -> v.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { v -> v.isNotEmpty() },
        code = model.code,
        usage = model.usage.takeIf { v -> v.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        criteria = model.criteria,
      )
    }
  }
}
