/*
 * Converts a measure report stratifier between its model type and a serializable flat form.
 * fromModel maps empty lists to null before encoding, and toModel maps absent lists back to empty
 * ones after decoding. Each list element uses its own named serializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MeasureReport
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MeasureReportGroupStratifierStratumSerializer
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so input missing any key still decodes.
 */
@Serializable
data class MeasureReportGroupStratifierSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var code: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  var stratum:
    List<@Serializable(MeasureReportGroupStratifierStratumSerializer::class) MeasureReport.Group.Stratifier.Stratum>? =
    null,
) {
  /**
   * Arguments are positional, so their order must match the Stratifier constructor; for example, a
   * missing stratum becomes an empty list, while id stays nullable.
   */
  fun toModel(): MeasureReport.Group.Stratifier =
    MeasureReport.Group.Stratifier(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      code ?: emptyList(),
      stratum ?: emptyList(),
    )
  /**
   * fromModel copies id unchanged, so a null id round-trips as null.
   */
  companion object {
    // Empty lists are stored as null so they are left out when encoding.
    fun fromModel(model: MeasureReport.Group.Stratifier): MeasureReportGroupStratifierSurrogate =
      MeasureReportGroupStratifierSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.takeIf { it.isNotEmpty() },
        stratum = model.stratum.takeIf { it.isNotEmpty() },
      )
  }
}
