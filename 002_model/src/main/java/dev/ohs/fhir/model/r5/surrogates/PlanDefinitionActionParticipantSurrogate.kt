/*
 * Converts a PlanDefinition action participant between its domain model and a flat serializable
 * form. In the flat form, each primitive is split into a raw value field and an
 * underscore-prefixed Element that carries that value's id and extensions. toModel joins each pair
 * back into one model value, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PlanDefinition
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class PlanDefinitionActionParticipantSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var actorId: String? = null,
  var _actorId: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var typeCanonical: String? = null,
  var _typeCanonical: Element? = null,
  var typeReference: Reference? = null,
  var role: CodeableConcept? = null,
  var function: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists, and typeReference, role and function pass through
   * unchanged.
   */
  fun toModel(): PlanDefinition.Action.Participant =
    PlanDefinition.Action.Participant(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      actorId = dev.ohs.fhir.model.r5.String.of(actorId, _actorId),
      type =
        type?.let {
          // The code is parsed with fromCode only when type is non-null, so a _type Element that
          // arrives without a type code is dropped.
          Enumeration.of(PlanDefinition.ActionParticipantType.fromCode(it), _type)
        },
      typeCanonical = Canonical.of(typeCanonical, _typeCanonical),
      typeReference = typeReference,
      role = role,
      function = function,
    )

  companion object {
    // Inverse of toModel. For example, an empty extension list becomes null, and a present actorId
    // yields both its string value and its Element.
    fun fromModel(model: PlanDefinition.Action.Participant): PlanDefinitionActionParticipantSurrogate =
      PlanDefinitionActionParticipantSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        actorId = model.actorId?.value,
        _actorId = model.actorId?.toElement(),
        type = model.type?.value?.code,
        _type = model.type?.toElement(),
        typeCanonical = model.typeCanonical?.value,
        _typeCanonical = model.typeCanonical?.toElement(),
        typeReference = model.typeReference,
        role = model.role,
        function = model.function,
      )
  }
}
