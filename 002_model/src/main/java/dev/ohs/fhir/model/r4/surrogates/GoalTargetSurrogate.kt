/*
 * Converts a goal target to and from a flat serializable form, so kotlinx.serialization can handle
 * it with a custom serializer for each nested element. Use fromModel before encoding and toModel
 * after decoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Goal
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.GoalTargetDetailSerializer
import dev.ohs.fhir.model.r4.serializers.GoalTargetDueSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input still decode.
 */
@Serializable
data class GoalTargetSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var measure: CodeableConcept? = null,
  @Serializable(with = GoalTargetDetailSerializer::class)
  var detail: Goal.Target.Detail? = null,
  @Serializable(with = GoalTargetDueSerializer::class)
  var due: Goal.Target.Due? = null
) {
  /**
   * A null extension list becomes an empty list, so a round trip turns an absent list into an
   * empty one.
   */
  fun toModel(): Goal.Target = Goal.Target(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    measure = measure,
    detail = detail,
    due = due
  )

  companion object {
    // ifEmpty { null } stores an empty extension list as the null default, the reverse of toModel.
    fun fromModel(model: Goal.Target): GoalTargetSurrogate = GoalTargetSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      measure = model.measure,
      detail = model.detail,
      due = model.due
    )
  }
}
