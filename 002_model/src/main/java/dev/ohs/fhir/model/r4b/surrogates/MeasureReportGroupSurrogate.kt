/*
 * Holds a MeasureReport group in a serializable form and converts it to and from the model's
 * MeasureReport.Group. The model keeps list fields non-null, while this form keeps them nullable.
 * toModel turns null lists into empty ones, and fromModel turns empty lists into null. So a group
 * survives a round trip with the same content.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MeasureReport
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MeasureReportGroupPopulationSerializer
import dev.ohs.fhir.model.r4b.serializers.MeasureReportGroupStratifierSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Each list names its serializer on the element type argument, so the custom serializer applies to
 * every item rather than to the list itself.
 */
@Serializable
data class MeasureReportGroupSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept? = null,
  var population:
    List<
      @Serializable(with = MeasureReportGroupPopulationSerializer::class)
      MeasureReport.Group.Population
    >? =
    null,
  @Serializable(with = QuantitySerializer::class)
  var measureScore: Quantity? = null,
  var stratifier:
    List<
      @Serializable(with = MeasureReportGroupStratifierSerializer::class)
      MeasureReport.Group.Stratifier
    >? =
    null
) {
  /**
   * Only the four list fields need defaulting; id, code and measureScore pass through, staying
   * null if absent.
   */
  fun toModel() =
    MeasureReport.Group(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      code = this.code,
      population = this.population ?: emptyList(),
      measureScore = this.measureScore,
      stratifier = this.stratifier ?: emptyList()
    )

  companion object {
    // ifEmpty { null } maps a group with zero populations to population = null, and toModel
    // restores it as an empty list.
    fun fromModel(model: MeasureReport.Group): MeasureReportGroupSurrogate {
      return MeasureReportGroupSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        population = model.population.ifEmpty { null },
        measureScore = model.measureScore,
        stratifier = model.stratifier.ifEmpty { null }
      )
    }
  }
}
