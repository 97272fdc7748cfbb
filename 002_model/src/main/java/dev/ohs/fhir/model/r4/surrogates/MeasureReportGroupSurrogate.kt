/*
 * Converts between the MeasureReport.Group model and a serializable surrogate with all fields
 * nullable. The annotated serializers handle the nested extensions, code, populations, score and
 * stratifiers. Decoding yields a surrogate, and toModel builds the group from it. Encoding goes
 * the other way through fromModel. The two methods are inverses, except that a null list and an
 * empty list both end up as an empty list in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MeasureReport
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MeasureReportGroupPopulationSerializer
import dev.ohs.fhir.model.r4.serializers.MeasureReportGroupStratifierSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/** MeasureReportGroupSurrogate generated from MeasureReport.Group. */
@Serializable
public data class MeasureReportGroupSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var code: CodeableConcept? = null,
  public var population:
    List<
      @Serializable(with = MeasureReportGroupPopulationSerializer::class)
      MeasureReport.Group.Population
    >? =
    null,
  @Serializable(with = QuantitySerializer::class) public var measureScore: Quantity? = null,
  public var stratifier:
    List<
      @Serializable(with = MeasureReportGroupStratifierSerializer::class)
      MeasureReport.Group.Stratifier
    >? =
    null,
) {
  /** Create a model object based on values in this surrogate. */
  public fun toModel(): MeasureReport.Group {
    // Scalar fields such as id, code and measureScore pass through unchanged, null included, with
    // no defaulting.
    val id = this.id
    // A missing list becomes an empty list, so the model always receives non-null lists.
    val extension = this.extension ?: listOf()
    val modifierExtension = this.modifierExtension ?: listOf()
    val code = this.code
    val population = this.population ?: listOf()
    val measureScore = this.measureScore
    val stratifier = this.stratifier ?: listOf()

    // Named arguments tie each surrogate field to the model field of the same name, so the order
    // of the lines does not matter.
    return MeasureReport.Group(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      code = code,
      population = population,
      measureScore = measureScore,
      stratifier = stratifier,
    )
  }

  /**
   * The companion object lets fromModel be called without a surrogate instance.
   */
  public companion object {
    /** Create a surrogate based on values in the model(MeasureReport.Group). */
    public fun fromModel(model: MeasureReport.Group): MeasureReportGroupSurrogate {
      val id = model.id
      // An empty list is stored as null, the reverse of toModel. For example, a group with no
      // extensions gets extension = null here, and toModel turns it back into an empty list.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val code = model.code
      val population = model.population.takeIf { it.isNotEmpty() }
      val measureScore = model.measureScore
      val stratifier = model.stratifier.takeIf { it.isNotEmpty() }

      return MeasureReportGroupSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        code = code,
        population = population,
        measureScore = measureScore,
        stratifier = stratifier,
      )
    }
  }
}
