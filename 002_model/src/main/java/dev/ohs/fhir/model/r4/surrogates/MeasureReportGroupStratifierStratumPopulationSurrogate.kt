/*
 * Converts a MeasureReport stratum population between the domain model and a flat serializable
 * form. toModel builds the model and fromModel builds the surrogate. The count's primitive value
 * and its element metadata are stored in separate count and _count fields, and Integer.of joins
 * them again.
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
 * Every property is nullable with a null default, so a decoded object may lack any field. The
 * conversions below supply the non-null values the model needs.
 */
@Serializable
public data class MeasureReportGroupStratifierStratumPopulationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var code: CodeableConcept? = null,
  public var count: Int? = null,
  public var _count: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var subjectResults: Reference? = null,
) {
  /**
   * A null extension list becomes an empty list, so an absent list and an empty list give the same
   * model.
   */
  public fun toModel(): MeasureReport.Group.Stratifier.Stratum.Population =
    MeasureReport.Group.Stratifier.Stratum.Population(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      code = this.code,
      count = Integer.of(this.count, this._count),
      subjectResults = this.subjectResults,
    )

  public companion object {
    // This reverses toModel by storing empty extension lists as null. An empty list therefore goes
    // to null and comes back as empty.
    public fun fromModel(model: MeasureReport.Group.Stratifier.Stratum.Population): MeasureReportGroupStratifierStratumPopulationSurrogate =
      MeasureReportGroupStratifierStratumPopulationSurrogate(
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
