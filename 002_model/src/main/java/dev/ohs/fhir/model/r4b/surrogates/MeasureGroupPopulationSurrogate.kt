/*
 * Converts a Measure group population between its serialized surrogate form and the model class.
 * toModel turns missing extension lists into empty lists and joins description with its
 * _description element into one String value. fromModel does the reverse: it turns empty lists
 * into null and splits description into a value and an element. Only criteria has no default.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Expression
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Measure
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MeasureGroupPopulationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = ExpressionSerializer::class)
  var criteria: Expression,
) {
  fun toModel(): Measure.Group.Population {
    // Absent lists become empty, so the model never holds null lists.
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    return Measure.Group.Population(
      id,
      extension,
      modifierExtension,
      code,
      dev.ohs.fhir.model.r4b.String.of(description, _description),
      criteria,
    )
  }

  companion object {
    fun fromModel(model: Measure.Group.Population): MeasureGroupPopulationSurrogate {
      // Empty lists map back to null, so null to empty to null round-trips unchanged.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val description = model.description
      // Both description fields stay null when the model has no description.
      return MeasureGroupPopulationSurrogate(
        id = model.id,
        extension = extension,
        modifierExtension = modifierExtension,
        code = model.code,
        description = description?.value,
        _description = description?.toElement(),
        criteria = model.criteria,
      )
    }
  }
}
