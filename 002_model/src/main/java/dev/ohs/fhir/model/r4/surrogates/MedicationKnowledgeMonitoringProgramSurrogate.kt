/*
 * Converts a MedicationKnowledge monitoring program to and from a flat serializable shape in which
 * the name's text and its element metadata are held apart as name and _name. toModel rebuilds the
 * model, turning missing extension lists into empty ones, and fromModel does the reverse.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationKnowledge
import kotlinx.serialization.Serializable

@Serializable
data class MedicationKnowledgeMonitoringProgramSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var name: String? = null,
  var _name: Element? = null,
) {
  fun toModel(): MedicationKnowledge.MonitoringProgram =
    MedicationKnowledge.MonitoringProgram(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
    )

  companion object {
    fun fromModel(model: MedicationKnowledge.MonitoringProgram) =
      MedicationKnowledgeMonitoringProgramSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        name = model.name?.value,
        _name = model.name?.toElement(),
      )
  }
}
