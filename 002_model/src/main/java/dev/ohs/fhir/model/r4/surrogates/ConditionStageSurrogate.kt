/*
 * Converts a condition stage between the model's Condition.Stage and a flat, nullable form that
 * kotlinx.serialization can encode, with extensions, concepts and references going through their
 * own serializers. toModel and fromModel mirror each other, differing only in how they treat empty
 * lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Condition
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ConditionStageSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var summary: CodeableConcept? = null,
  var assessment: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
) {
  /**
   * Absent lists become empty lists because the model's lists are non-null. For example, decoded
   * input with no assessment yields an empty assessment list.
   */
  fun toModel(): Condition.Stage = Condition.Stage(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    summary = summary,
    assessment = assessment.orEmpty(),
    type = type,
  )

  companion object {
    // Empty lists are stored as null, so an empty list and an absent one share the same encoded
    // form. A round trip therefore turns an empty list into null and back into an empty list.
    fun fromModel(model: Condition.Stage): ConditionStageSurrogate = ConditionStageSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      summary = model.summary,
      assessment = model.assessment.ifEmpty { null },
      type = model.type,
    )
  }
}
