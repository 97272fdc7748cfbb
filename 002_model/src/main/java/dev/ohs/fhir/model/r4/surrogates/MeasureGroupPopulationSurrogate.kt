/*
 * Converts a measure group population between its model class and a flat serializable form:
 * decoded data goes through toModel, and model data goes through fromModel before encoding. The
 * description is carried as two fields, its plain value and its element data, and empty model
 * extension lists are held as null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Expression
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Measure
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * criteria has no default value, so decoding fails when the input lacks it.
 */
@Serializable
public data class MeasureGroupPopulationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var code: CodeableConcept? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  @Serializable(with = ExpressionSerializer::class)
  public var criteria: Expression,
) {
  /**
   * Null extension lists become empty lists, and the description is rebuilt from both its value
   * field and its element field.
   */
  public fun toModel(): Measure.Group.Population =
    Measure.Group.Population(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      criteria = criteria,
    )

  public companion object {
    // Empty lists turn back into null, so a null list that goes through toModel and then fromModel
    // ends as null again.
    public fun fromModel(model: Measure.Group.Population): MeasureGroupPopulationSurrogate =
      with(model) {
        MeasureGroupPopulationSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          code = code,
          description = description?.value,
          _description = description?.toElement(),
          criteria = criteria,
        )
      }
  }
}
