/*
 * Converts a Measure.Group to and from a flat shape that kotlinx.serialization can encode and
 * decode. fromModel splits the description into its plain value and an Element, and turns empty
 * lists into null. toModel reverses this: it rejoins the two description parts and turns null
 * lists back into empty ones. So after a round trip, an absent list and an empty list both come
 * back as empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Measure
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MeasureGroupPopulationSerializer
import dev.ohs.fhir.model.r4b.serializers.MeasureGroupStratifierSerializer
import kotlinx.serialization.Serializable

@kotlinx.serialization.Serializable
public data class MeasureGroupSurrogate
public constructor(
  public var id: String? = null,
  public var `extension`: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var code: @Serializable(with = CodeableConceptSerializer::class) CodeableConcept? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var population: List<@Serializable(with = MeasureGroupPopulationSerializer::class) Measure.Group.Population>? = null,
  public var stratifier: List<@Serializable(with = MeasureGroupStratifierSerializer::class) Measure.Group.Stratifier>? = null,
) {
  // The model never gets null lists, because a missing list becomes emptyList().
  public fun toModel(): Measure.Group = Measure.Group(
      id = this.id,
      `extension` = this.`extension` ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      code = this.code,
      description = dev.ohs.fhir.model.r4b.String.of(this.description, this._description),
      population = this.population ?: emptyList(),
      stratifier = this.stratifier ?: emptyList(),
    )

  public companion object {
    // takeIf gives null for empty lists, so a zero-length list and a missing one look the same
    // here.
    public fun fromModel(model: Measure.Group): MeasureGroupSurrogate = MeasureGroupSurrogate(
        id = model.id,
        `extension` = model.`extension`.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code,
        description = model.description?.value,
        _description = model.description?.toElement(),
        population = model.population.takeIf { it.isNotEmpty() },
        stratifier = model.stratifier.takeIf { it.isNotEmpty() },
      )
  }
}
