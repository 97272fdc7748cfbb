/*
 * Converts a ConditionDefinition precondition between its model form and a flat serializable
 * shape. The type code travels as a plain string, with its element data kept apart in _type. Empty
 * extension lists are held as null here. toModel rebuilds the Enumeration and restores empty
 * lists, and fromModel does the reverse.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ConditionDefinition.ConditionPreconditionType
import dev.ohs.fhir.model.r5.ConditionDefinition.Precondition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ConditionDefinitionPreconditionValueSerializer
import kotlinx.serialization.Serializable

/**
 * code is the only property without a default, so it must be present when decoding.
 */
@Serializable
internal data class ConditionDefinitionPreconditionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept,
  @Serializable(with = ConditionDefinitionPreconditionValueSerializer::class) var value: Precondition.Value? = null,
) {

  /**
   * type must be non-null here; if it is missing, the !! assertion throws.
   */
  fun toModel(): Precondition {
    return Precondition(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = Enumeration.of(ConditionPreconditionType.fromCode(type!!), _type),
      code = code,
      value = value,
    )
  }

  companion object {
    /**
     * Empty extension lists become null, and type becomes null when the model's enumeration has no
     * value.
     */
    fun fromModel(model: Precondition): ConditionDefinitionPreconditionSurrogate {
      return ConditionDefinitionPreconditionSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        code = model.code,
        value = model.value,
      )
    }
  }
}
