/*
 * Converts a condition stage between the model type and a serializable form whose list fields may
 * be null. Empty lists and null stand for the same thing, so converting in either direction keeps
 * the data intact.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Condition
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class ConditionStageSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<Extension>? = null,
  public var modifierExtension: kotlin.collections.List<Extension>? = null,
  public var summary: CodeableConcept? = null,
  public var assessment: kotlin.collections.List<Reference>? = null,
  public var type: CodeableConcept? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds a null list; the id, summary and type
   * fields are copied as they are.
   */
  public fun toModel(): Condition.Stage = Condition.Stage(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    summary = summary,
    assessment = assessment.orEmpty(),
    type = type,
  )

  public companion object {
    // Empty lists become null, so an empty assessment list comes out as null here and turns back
    // into an empty list in toModel.
    public fun fromModel(model: Condition.Stage): ConditionStageSurrogate =
        ConditionStageSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      summary = model.summary,
      assessment = model.assessment.ifEmpty { null },
      type = model.type,
    )
  }
}
