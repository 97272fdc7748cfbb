/*
 * Converts a medication knowledge regulatory substitution between its serialized form and its
 * model class. The primitive allowed flag travels as a raw value plus a sibling Element, and empty
 * extension lists are stored as null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import kotlinx.serialization.Serializable

@Serializable
data class MedicationKnowledgeRegulatorySubstitutionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var allowed: Boolean? = null,
  var _allowed: Element? = null,
) {
  /**
   * Boolean.of rejoins the raw value with its sibling Element, and the !! throws if that yields
   * null.
   */
  fun toModel(): MedicationKnowledge.Regulatory.Substitution =
    MedicationKnowledge.Regulatory.Substitution(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      allowed = dev.ohs.fhir.model.r5.Boolean.of(allowed, _allowed)!!,
    )

  companion object {
    // ifEmpty turns empty lists into null so they are left out, while toModel maps null back to
    // empty.
    fun fromModel(
      model: MedicationKnowledge.Regulatory.Substitution,
    ): MedicationKnowledgeRegulatorySubstitutionSurrogate =
      MedicationKnowledgeRegulatorySubstitutionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        allowed = model.allowed.value,
        _allowed = model.allowed.toElement(),
      )
  }
}
