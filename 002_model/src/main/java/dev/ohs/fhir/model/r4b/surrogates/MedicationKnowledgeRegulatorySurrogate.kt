/*
 * Bridges MedicationKnowledge.Regulatory and a serializable form of it for kotlinx.serialization.
 * toModel turns list fields that are null into empty lists, and fromModel turns empty lists back
 * into null, so the model never holds null lists. The id, regulatoryAuthority and maxDispense
 * fields are copied across unchanged in both directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.MedicationKnowledgeRegulatoryMaxDispenseSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field but regulatoryAuthority defaults to null, so only regulatoryAuthority must be
 * present when decoding.
 */
@Serializable
internal data class MedicationKnowledgeRegulatorySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = ReferenceSerializer::class) var regulatoryAuthority: Reference,
  var substitution: List<MedicationKnowledge.Regulatory.Substitution>? = null,
  var schedule: List<MedicationKnowledge.Regulatory.Schedule>? = null,
  @Serializable(with = MedicationKnowledgeRegulatoryMaxDispenseSerializer::class) var maxDispense: MedicationKnowledge.Regulatory.MaxDispense? = null,
) {

  /**
   * Each of the four list fields falls back to emptyList() when null.
   */
  fun toModel(): MedicationKnowledge.Regulatory =
    MedicationKnowledge.Regulatory(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension =
        modifierExtension ?: emptyList(),
      regulatoryAuthority = regulatoryAuthority,
      substitution =
        substitution ?: emptyList(),
      schedule = schedule ?: emptyList(),
      maxDispense = maxDispense,
    )

  companion object {
    // takeIf yields null for an empty list, so a model with empty lists gives null surrogate
    // fields, and toModel then returns them as empty lists again.
    fun fromModel(model: MedicationKnowledge.Regulatory): MedicationKnowledgeRegulatorySurrogate =
      MedicationKnowledgeRegulatorySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        regulatoryAuthority = model.regulatoryAuthority,
        substitution = model.substitution.takeIf { it.isNotEmpty() },
        schedule = model.schedule.takeIf { it.isNotEmpty() },
        maxDispense = model.maxDispense,
      )
  }
}
