/*
 * Converts NutritionIntake.Performer to and from a serializable shape: fromModel copies the model
 * into this surrogate before encoding, and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionIntake
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field except actor has a default, so decoding accepts input that omits them but fails when
 * actor is missing.
 */
@Serializable
internal data class NutritionIntakePerformerSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var function: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class) var actor: Reference,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null for them.
   */
  fun toModel(): NutritionIntake.Performer {
    return NutritionIntake.Performer(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      function = function,
      actor = actor,
    )
  }

  companion object {
    /**
     * Empty extension lists become null to match the default, and toModel turns null back into an
     * empty list, so a round trip keeps the same content.
     */
    fun fromModel(model: NutritionIntake.Performer): NutritionIntakePerformerSurrogate {
      return NutritionIntakePerformerSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        function = model.function,
        actor = model.actor,
      )
    }
  }
}
