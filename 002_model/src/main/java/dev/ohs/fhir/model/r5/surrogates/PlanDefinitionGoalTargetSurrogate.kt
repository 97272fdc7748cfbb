/*
 * Holds the fields of PlanDefinition.Goal.Target in a serializable form, with each nested value
 * written by its own serializer. Decoding fills this class, then toModel builds the model object.
 * Encoding goes the other way through fromModel. Extension lists are null here where the model
 * holds empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Duration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DurationSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PlanDefinitionGoalTargetDetailSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input still decodes.
 */
@Serializable
public data class PlanDefinitionGoalTargetSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) public var measure: CodeableConcept? = null,
  @Serializable(with = PlanDefinitionGoalTargetDetailSerializer::class)
  public var detail: PlanDefinition.Goal.Target.Detail? = null,
  @Serializable(with = DurationSerializer::class) public var due: Duration? = null,
) {

  /**
   * A null extension or modifierExtension becomes emptyList(), so the model never receives null
   * lists; the other fields pass through unchanged.
   */
  public fun toModel(): PlanDefinition.Goal.Target =
    PlanDefinition.Goal.Target(
      id = id,
      extension = (extension ?: emptyList()),
      modifierExtension = (modifierExtension ?: emptyList()),
      measure = measure,
      detail = detail,
      due = due,
    )

  public companion object {
    // takeIf turns an empty list into null, so an empty extension list leaves the field null here.
    // toModel then gives back the same empty list.
    public fun fromModel(model: PlanDefinition.Goal.Target): PlanDefinitionGoalTargetSurrogate =
      PlanDefinitionGoalTargetSurrogate(
        id = model.id,
        extension = (model.extension).takeIf { it.isNotEmpty() },
        modifierExtension = (model.modifierExtension).takeIf { it.isNotEmpty() },
        measure = model.measure,
        detail = model.detail,
        due = model.due,
      )
  }
}
