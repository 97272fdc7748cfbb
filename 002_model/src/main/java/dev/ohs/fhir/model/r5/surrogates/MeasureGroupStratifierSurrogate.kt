/*
 * Converts a Measure.Group.Stratifier to and from a flat serializable form and back. Each
 * primitive is split into a raw value plus a separate Element in its underscore-prefixed field,
 * and rejoined on the way back. Lists are null in the surrogate and non-null in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Measure
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.String as R5String
import kotlinx.serialization.Serializable

@Serializable
public data class MeasureGroupStratifierSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var linkId: String? = null,
  public var _linkId: Element? = null,
  public var code: CodeableConcept? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var criteria: Expression? = null,
  public var groupDefinition: Reference? = null,
  public var component: List<Measure.Group.Stratifier.Component>? = null
) {
  /**
   * Arguments are positional, so their order must match the Stratifier constructor. A null list
   * becomes an empty one, and the of calls rebuild each primitive from its value and its Element.
   */
  public fun toModel(): Measure.Group.Stratifier =
    Measure.Group.Stratifier(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      R5String.of(linkId, _linkId),
      code,
      Markdown.of(description, _description),
      criteria,
      groupDefinition,
      component ?: listOf()
    )

  public companion object {
    public fun fromModel(model: Measure.Group.Stratifier): MeasureGroupStratifierSurrogate {
      // Inside apply, bare names such as id and code refer to the model's properties.
      model.apply {
        // Empty lists are stored as null, so an empty list and an absent one both come back as
        // empty.
        return MeasureGroupStratifierSurrogate(
          id,
          extension.takeIf { it.isNotEmpty() },
          modifierExtension.takeIf { it.isNotEmpty() },
          linkId?.value,
          linkId?.toElement(),
          code,
          description?.value,
          description?.toElement(),
          criteria,
          groupDefinition,
          component.takeIf { it.isNotEmpty() }
        )
      }
    }
  }
}
