/*
 * Converts a MeasureReport stratum component between its model form and a flat data class that
 * kotlinx.serialization can encode. The two forms differ only in how an empty extension list is
 * held: the model always has a list, while this class uses null for none.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MeasureReport
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class MeasureReportGroupStratifierStratumComponentSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var code: CodeableConcept,
  @Serializable(CodeableConceptSerializer::class)
  public var `value`: CodeableConcept,
) {
  /**
   * Null extension lists become empty lists. For example, extension = null yields emptyList(). The
   * required code and value pass through unchanged.
   */
  public fun toModel(): MeasureReport.Group.Stratifier.Stratum.Component {
    return MeasureReport.Group.Stratifier.Stratum.Component(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
      `value` = `value`,
    )
  }

  public companion object {
    public fun fromModel(model: MeasureReport.Group.Stratifier.Stratum.Component):
        MeasureReportGroupStratifierStratumComponentSurrogate =
        MeasureReportGroupStratifierStratumComponentSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      code = model.code,
      `value` = model.`value`,
    )
  }
}
