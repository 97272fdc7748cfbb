/*
 * Converts between PlanDefinition.Goal and a kotlinx-serializable surrogate with the same fields,
 * handing each nested type to its own serializer. Decoding fills the surrogate and toModel builds
 * the goal; encoding goes the other way through fromModel. Lists are the only fields handled
 * differently: an empty list and an absent one come out the same after a round trip.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PlanDefinition
import dev.ohs.fhir.model.r4b.RelatedArtifact
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PlanDefinitionGoalTargetSerializer
import dev.ohs.fhir.model.r4b.serializers.RelatedArtifactSerializer
import kotlinx.serialization.Serializable

/**
 * Only description has no default, so input that lacks it fails to decode instead of producing a
 * goal; every other field may be absent.
 */
@Serializable
public data class PlanDefinitionGoalSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var category: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var description: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class)
  public var priority: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var start: CodeableConcept? = null,
  public var addresses: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var documentation: List<@Serializable(with = RelatedArtifactSerializer::class) RelatedArtifact>? = null,
  public var target: List<@Serializable(with = PlanDefinitionGoalTargetSerializer::class) PlanDefinition.Goal.Target>? = null
) {
  /**
   * Scalar fields pass through unchanged, and each null list becomes an empty list, so a missing
   * addresses field yields an empty addresses list.
   */
  public fun toModel(): PlanDefinition.Goal = PlanDefinition.Goal(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    category = category,
    description = description,
    priority = priority,
    start = start,
    addresses = addresses ?: listOf(),
    documentation = documentation ?: listOf(),
    target = target ?: listOf(),
  )

  public companion object {
    // takeIf turns an empty list into null, so a goal with no targets gives target null rather
    // than an empty list.
    public fun fromModel(model: PlanDefinition.Goal):
        PlanDefinitionGoalSurrogate = PlanDefinitionGoalSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      category = model.category,
      description = model.description,
      priority = model.priority,
      start = model.start,
      addresses = model.addresses.takeIf { it.isNotEmpty() },
      documentation = model.documentation.takeIf { it.isNotEmpty() },
      target = model.target.takeIf { it.isNotEmpty() },
    )
  }
}
