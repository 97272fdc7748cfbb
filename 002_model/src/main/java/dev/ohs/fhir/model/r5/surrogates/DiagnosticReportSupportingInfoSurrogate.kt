/*
 * Converts a DiagnosticReport SupportingInfo to and from a serializable form: fromModel swaps
 * empty extension lists for null, and toModel turns null back into empty lists, so a round trip
 * keeps the same values.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DiagnosticReport.SupportingInfo
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * type and reference have no defaults, so deserializing input that lacks either one fails.
 */
@Serializable
internal data class DiagnosticReportSupportingInfoSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var reference: Reference,
) {
  /**
   * Missing extension lists become empty lists, so this conversion never passes null lists to the
   * model.
   */
  fun toModel(): SupportingInfo {
    return SupportingInfo(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      reference = reference,
    )
  }

  companion object {
    // Empty lists are stored as null so they are left out when serialized.
    fun fromModel(model: SupportingInfo): DiagnosticReportSupportingInfoSurrogate =
      DiagnosticReportSupportingInfoSurrogate(
        id = model.id,
        extension = if (model.extension.isEmpty()) null else model.extension,
        modifierExtension = if (model.modifierExtension.isEmpty()) null else model.modifierExtension,
        type = model.type,
        reference = model.reference,
      )
  }
}
