/*
 * Converts a charge item definition's applicability between the model type and a flat form that
 * kotlinx.serialization can encode. Nested FHIR types use their own serializers. fromModel builds
 * the surrogate from a model, and toModel rebuilds the model. Extension lists are empty in the
 * model but null in the surrogate, and each direction converts between the two.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ChargeItemDefinition
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.RelatedArtifact
import dev.ohs.fhir.model.r5.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.RelatedArtifactSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so input that lacks a key still decodes.
 */
@Serializable
public data class ChargeItemDefinitionApplicabilitySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class)
  Extension>? = null,
  @Serializable(with = ExpressionSerializer::class) public var condition: Expression? = null,
  @Serializable(with = PeriodSerializer::class) public var effectivePeriod: Period? = null,
  @Serializable(with = RelatedArtifactSerializer::class)
  public var relatedArtifact: RelatedArtifact? = null,
) {
  /**
   * A null extension or modifierExtension list becomes an empty list. All other fields pass
   * through unchanged.
   */
  public fun toModel(): ChargeItemDefinition.Applicability = ChargeItemDefinition.Applicability(
    id = this.id,
    extension = this.extension ?: listOf(),
    modifierExtension = this.modifierExtension ?: listOf(),
    condition = this.condition,
    effectivePeriod = this.effectivePeriod,
    relatedArtifact = this.relatedArtifact,
  )

  public companion object {
    // ifEmpty { null } stores an empty list as null. toModel turns that null back into an empty
    // list.
    public fun fromModel(model: ChargeItemDefinition.Applicability):
        ChargeItemDefinitionApplicabilitySurrogate = ChargeItemDefinitionApplicabilitySurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      condition = model.condition,
      effectivePeriod = model.effectivePeriod,
      relatedArtifact = model.relatedArtifact,
    )
  }
}
