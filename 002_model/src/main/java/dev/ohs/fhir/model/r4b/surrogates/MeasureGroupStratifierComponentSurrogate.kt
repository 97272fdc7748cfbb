/*
 * Converts between the model class for a measure group stratifier component and the flat surrogate
 * that kotlinx.serialization reads and writes. toModel builds the model from the surrogate, and
 * fromModel builds the surrogate back. The description string travels as two fields, description
 * for its value and _description for its element part, which the conversions join and split.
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

/**
 * criteria has no default, so kotlinx.serialization rejects input that lacks it, while every other
 * field may be absent.
 */
@Serializable
internal data class MeasureGroupStratifierComponentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = ExpressionSerializer::class) var criteria: Expression
) {
  /**
   * Absent extension lists become empty lists here, so the model never holds null for them.
   */
  fun toModel(): Measure.Group.Stratifier.Component {
    return Measure.Group.Stratifier.Component(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      code = this.code,
      description = dev.ohs.fhir.model.r4b.String.of(this.description, this._description),
      criteria = this.criteria
    )
  }

  companion object {
    fun fromModel(model: Measure.Group.Stratifier.Component): MeasureGroupStratifierComponentSurrogate {
      return MeasureGroupStratifierComponentSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        description = model.description?.value,
        _description = model.description?.toElement(),
        criteria = model.criteria
      )
    }
  }
}
