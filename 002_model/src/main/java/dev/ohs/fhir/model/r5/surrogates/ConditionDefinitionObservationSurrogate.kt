/*
 * Mirrors ConditionDefinition.Observation as a kotlinx-serializable class, with toModel and
 * fromModel copying each field across in opposite directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ConditionDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ConditionDefinitionObservationSurrogate(
  var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var category: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them; id, category
   * and code pass through unchanged.
   */
  public fun toModel(): ConditionDefinition.Observation =
    ConditionDefinition.Observation(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      category = category,
      code = code,
    )

companion object {
    // Empty extension lists become null, so with default kotlinx settings they are left out of
    // encoded output; a round trip still yields empty lists through toModel.
    public fun fromModel(model: ConditionDefinition.Observation): ConditionDefinitionObservationSurrogate =
      ConditionDefinitionObservationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        category = model.category,
        code = model.code,
      )
  }

}
