/*
 * Maps a Measure group stratifier to and from a flat serializable shape and back again. The
 * `description` primitive is split into its raw value (`description`) and a sibling `_description`
 * Element, then rejoined on the way back. Null and empty lists are treated as the same, so a round
 * trip keeps the model's lists.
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
import dev.ohs.fhir.model.r4b.serializers.MeasureGroupStratifierComponentSerializer
import kotlinx.serialization.Serializable

/**
 * Every list element and nested type is bound to an explicit serializer, and every property
 * defaults to null.
 */
@Serializable
internal data class MeasureGroupStratifierSurrogate(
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
  /**
   * Absent lists become empty lists. `String.of` rebuilds the description from the value and its
   * Element.
   */
  fun toModel(): Measure.Group.Stratifier =
      Measure.Group.Stratifier(
          id = id,
          extension = extension ?: listOf(),
          modifierExtension = modifierExtension ?: listOf(),
          code = code,
          description =
              dev.ohs.fhir.model.r4b.String.of(
                  this@MeasureGroupStratifierSurrogate.description,
                  this@MeasureGroupStratifierSurrogate._description,
              ),
          criteria = criteria,
          component = component ?: listOf()
      )

  companion object {
    // Empty lists are stored as null to match the defaults. For example, an empty `extension`
    // becomes null here, and `toModel` turns it back into an empty list.
    fun fromModel(model: Measure.Group.Stratifier): MeasureGroupStratifierSurrogate =
        MeasureGroupStratifierSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            code = model.code,
            description = model.description?.value,
            _description = model.description?.toElement(),
            criteria = model.criteria,
            component = model.component.takeIf { it.isNotEmpty() }
        )
  }
}
