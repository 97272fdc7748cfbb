/*
 * Maps ConditionDefinition.Plan to and from a serializable form that names a serializer for each
 * extension, role and reference field. An empty extension list becomes null here and turns back
 * into an empty list, so a round trip keeps the model unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ConditionDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only reference has no default, so kotlinx.serialization rejects input that lacks it.
 */
@Serializable
public data class ConditionDefinitionPlanSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var role: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  var reference: Reference,
) {
  /**
   * A missing extension or modifierExtension list becomes an empty list, so the model never holds
   * null lists.
   */
  public fun toModel(): ConditionDefinition.Plan {
    return ConditionDefinition.Plan(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      role = role,
      reference = reference,
    )
  }

  public companion object {
    /**
     * Empty lists become null so the serialized form treats them as absent.
     */
    public fun fromModel(model: ConditionDefinition.Plan): ConditionDefinitionPlanSurrogate {
      return ConditionDefinitionPlanSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        role = model.role,
        reference = model.reference,
      )
    }
  }
}
