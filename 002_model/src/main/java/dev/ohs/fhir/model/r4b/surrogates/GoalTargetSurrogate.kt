/*
 * Holds a flat, serializable copy of Goal.Target and converts it to and from the model. Extension
 * lists are null here when empty but never null in the model, so each direction maps between the
 * two forms. Measure, detail and due pass through unchanged and are encoded by their own
 * serializers.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Goal
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.GoalTargetDetailSerializer
import dev.ohs.fhir.model.r4b.serializers.GoalTargetDueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class GoalTargetSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var measure: CodeableConcept? = null,
  @Serializable(with = GoalTargetDetailSerializer::class) var detail: Goal.Target.Detail? = null,
  @Serializable(with = GoalTargetDueSerializer::class) var due: Goal.Target.Due? = null,
) {
  fun toModel(): Goal.Target {
    val id = id
    // Absent lists become empty lists, so the model never holds null for either extension field.
    val extension = extension ?: listOf()
    val modifierExtension = modifierExtension ?: listOf()
    val measure = measure
    val detail = detail
    val due = due
    return Goal.Target(
      id,
      extension,
      modifierExtension,
      measure,
      detail,
      due,
    )
  }

  companion object {
    fun fromModel(model: Goal.Target): GoalTargetSurrogate {
      val id = model.id
      // Empty lists become null, so a round trip of an empty list gives null here and an empty
      // list again in toModel.
      val extension = model.extension.ifEmpty { null }
      val modifierExtension = model.modifierExtension.ifEmpty { null }
      val measure = model.measure
      val detail = model.detail
      val due = model.due
      return GoalTargetSurrogate(
        id,
        extension,
        modifierExtension,
        measure,
        detail,
        due,
      )
    }
  }
}
