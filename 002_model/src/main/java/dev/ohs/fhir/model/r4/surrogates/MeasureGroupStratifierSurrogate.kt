/*
 * Maps a Measure group stratifier to and from a flat, kotlinx-serializable form and back.
 * fromModel stores empty lists as null and splits the description into its plain value plus a
 * separate _description element. toModel reverses this, so a round trip preserves the model's
 * non-null lists and its description.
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
import dev.ohs.fhir.model.r4.serializers.MeasureGroupStratifierComponentSerializer
import kotlinx.serialization.Serializable

/**
 * Each nested model type names its own serializer here, and every field defaults to null so that
 * keys missing from the input still decode.
 */
@Serializable
data class MeasureGroupStratifierSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = ExpressionSerializer::class) var criteria: Expression? = null,
  var component:
    List<
      @Serializable(with = MeasureGroupStratifierComponentSerializer::class)
      Measure.Group.Stratifier.Component
    >? =
    null
) {
  companion object {
    // Empty lists from the model are stored as null
    fun fromModel(model: Measure.Group.Stratifier): MeasureGroupStratifierSurrogate =
      with(model) {
        // A null model description leaves both description and _description null.
        MeasureGroupStratifierSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          code = code,
          description = description?.value,
          _description = description?.toElement(),
          criteria = criteria,
          component = component.takeIf { it.isNotEmpty() }
        )
      }
  }

  /**
   * Null lists become empty, so an extension list that fromModel dropped returns as an empty list.
   * String.of rebuilds the description from both of its parts.
   */
  fun toModel(): Measure.Group.Stratifier =
    Measure.Group.Stratifier(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      criteria = criteria,
      component = component.orEmpty()
    )
}
