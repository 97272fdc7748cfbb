/*
 * Carries the flat serialized form of a plan definition action participant and converts it to and
 * from the model type, with the participant type split into a code string and a separate `_type`
 * element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PlanDefinition
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PlanDefinitionActionParticipantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var role: CodeableConcept? = null,
) {
  /**
   * The `type!!` assertion makes a non-null code a precondition, since a missing code throws,
   * while absent extension lists become empty lists.
   */
  fun toModel(): PlanDefinition.Action.Participant = PlanDefinition.Action.Participant(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    type = Enumeration.of(PlanDefinition.ActionParticipantType.fromCode(type!!), _type),
    role = role,
  )

  companion object {
    // Mirrors toModel: empty lists are stored as null, and the enumeration is split back into its
    // code and its element part.
    fun fromModel(model: PlanDefinition.Action.Participant):
        PlanDefinitionActionParticipantSurrogate = PlanDefinitionActionParticipantSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type.value?.code,
      _type = model.type.toElement(),
      role = model.role,
    )
  }
}
