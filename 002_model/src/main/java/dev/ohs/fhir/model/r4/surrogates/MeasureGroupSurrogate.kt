/*
 * Converts a Measure Group to and from a flat serializable form. fromModel splits the description
 * into its raw value and its element part, and turns empty lists into null. toModel reverses this:
 * null lists become empty lists, and the value and element are joined again. Each list item and
 * the code use the named custom serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Measure.Group
import dev.ohs.fhir.model.r4.Measure.Group.Population
import dev.ohs.fhir.model.r4.Measure.Group.Stratifier
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MeasureGroupPopulationSerializer
import dev.ohs.fhir.model.r4.serializers.MeasureGroupStratifierSerializer
import kotlinx.serialization.Serializable

/*
  Serializable surrogate for a Measure group; empty lists are stored as null.
 */
@Serializable
data class MeasureGroupSurrogate
(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  var population: List<@Serializable(with = MeasureGroupPopulationSerializer::class)Population>? = null,
  var stratifier: List<@Serializable(with = MeasureGroupStratifierSerializer::class)Stratifier>? = null
)
{
  // Called after decoding. Absent lists come back as empty lists, so a Group with no extensions is
  // unchanged after a round trip.
  fun toModel(): Group
  {
    // The arguments are positional, so their order must match the Group constructor's parameters.
    return Group(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      code,
      dev.ohs.fhir.model.r4.String.of(description, _description),
      population ?: emptyList(),
      stratifier ?: emptyList()
    )
  }

  companion object
  {
    // Called before encoding, so the description's primitive value and its element data become
    // separate fields.
    fun fromModel(model: Group): MeasureGroupSurrogate
    {
      // takeIf returns null for an empty list. For example, a Group with zero populations gives
      // population = null.
      return MeasureGroupSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code,
        description = model.description?.value,
        _description = model.description?.toElement(),
        population = model.population.takeIf { it.isNotEmpty() },
        stratifier = model.stratifier.takeIf { it.isNotEmpty() }
      )
    }
  }
}
