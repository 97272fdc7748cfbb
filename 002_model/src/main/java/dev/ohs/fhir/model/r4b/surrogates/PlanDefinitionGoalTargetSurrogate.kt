/*
 * Mirrors PlanDefinition.Goal.Target as a serializable class, so the model can be written and read
 * through the named serializers for its nested types. fromModel and toModel convert in opposite
 * directions, handling the two extension lists differently from the other fields, which pass
 * through unchanged.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PlanDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PlanDefinitionGoalTargetDetailSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so input that lacks a field still decodes; a
 * missing list becomes null here.
 */
@Serializable
internal data class PlanDefinitionGoalTargetSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var measure: @Serializable(with = CodeableConceptSerializer::class) CodeableConcept? = null,
  public var detail: @Serializable(with = PlanDefinitionGoalTargetDetailSerializer::class)
  PlanDefinition.Goal.Target.Detail? = null,
  public var due: @Serializable(with = DurationSerializer::class) Duration? = null
) {

  /**
   * Maps a null list to an empty list, so the model never holds a null list; together with
   * fromModel, an empty extension list comes back as an empty list after a round trip.
   */
  public fun toModel(): PlanDefinition.Goal.Target {
    return PlanDefinition.Goal.Target(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      measure = measure,
      detail = detail,
      due = due
    )
  }

  public companion object {
    /**
     * A model whose extension list is empty yields a null field here, while a list of two entries
     * is passed on as the same two entries.
     */
    public fun fromModel(
      model: PlanDefinition.Goal.Target
    ): PlanDefinitionGoalTargetSurrogate {
      // Empty lists are stored as null so they are left out of the serialized form.
      return PlanDefinitionGoalTargetSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        measure = model.measure,
        detail = model.detail,
        due = model.due
      )
    }
  }
}
