/*
 * Holds a serializable form of a dispense performer and converts it to and from the model type. A
 * missing extension list becomes empty when converting in, and an empty one becomes null when
 * converting out. Actor has no default, so decoding fails without it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.BiologicallyDerivedProductDispense
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class BiologicallyDerivedProductDispensePerformerSurrogate(
  public var id: String? = null,
  public var `extension`: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var function: CodeableConcept? = null,
  public var actor: Reference,
) {
  /**
   * Because null lists become empty here, the model never receives null extension lists.
   */
  public fun toModel(): BiologicallyDerivedProductDispense.Performer {
    return BiologicallyDerivedProductDispense.Performer(
      id = id,
      extension = `extension` ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      function = function,
      actor = actor,
    )
  }

  public companion object {
    /**
     * takeIf maps empty lists to null, so a model with no extensions yields extension = null.
     */
    public fun fromModel(model: BiologicallyDerivedProductDispense.Performer): BiologicallyDerivedProductDispensePerformerSurrogate {
      return BiologicallyDerivedProductDispensePerformerSurrogate(
        id = model.id,
        `extension` = model.`extension`.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        function = model.function,
        actor = model.actor,
      )
    }
  }
}
