/*
 * Converts a goal target between the domain model, whose extension lists are never null, and a
 * serializable form whose fields are all nullable.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Goal
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.GoalTargetDetailSerializer
import dev.ohs.fhir.model.r5.serializers.GoalTargetDueSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing any field still decodes; measure, detail and
 * due use their own serializers.
 */
@Serializable
public data class GoalTargetSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var measure: CodeableConcept? = null,
  @Serializable(with = GoalTargetDetailSerializer::class)
  public var detail: Goal.Target.Detail? = null,
  @Serializable(with = GoalTargetDueSerializer::class)
  public var due: Goal.Target.Due? = null,
) {
  /**
   * A null extension list becomes an empty list; the other fields pass through unchanged.
   */
  public fun toModel(): Goal.Target {
    return Goal.Target(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      measure = measure,
      detail = detail,
      due = due,
    )
  }

  public companion object {
    /**
     * An empty extension list is stored as null, e.g. extension = [] gives extension = null, which
     * toModel turns back into [].
     */
    public fun fromModel(model: Goal.Target): GoalTargetSurrogate = with(model) {
      GoalTargetSurrogate(
        id = id,
        extension = extension.ifEmpty { null },
        modifierExtension = modifierExtension.ifEmpty { null },
        measure = measure,
        detail = detail,
        due = due,
      )
    }
  }
}
