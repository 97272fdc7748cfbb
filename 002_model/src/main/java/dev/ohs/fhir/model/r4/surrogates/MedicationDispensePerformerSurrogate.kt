/*
 * Converts MedicationDispense.Performer to and from a serializable surrogate, with the annotated
 * serializers handling the nested types. Null extension lists in the surrogate become empty lists
 * in the model, and empty model lists become null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationDispense
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only actor has no default, so kotlinx.serialization rejects input that lacks it, while every
 * other field may be missing.
 */
@Serializable
public data class MedicationDispensePerformerSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class) var function: CodeableConcept? = null,
    @Serializable(with = ReferenceSerializer::class) var actor: Reference,
) {
  /**
   * Replaces null extension lists with empty ones, because the model takes non-null lists.
   */
  public fun toModel(): MedicationDispense.Performer =
      MedicationDispense.Performer(
          id = this.id,
          extension = this.extension ?: emptyList(),
          modifierExtension = this.modifierExtension ?: emptyList(),
          function = this.function,
          actor = this.actor,
      )

  public companion object {
    // The inverse of toModel: ifEmpty maps an empty extension list to null, so an empty list and a
    // missing one convert to the same surrogate.
    public fun fromModel(model: MedicationDispense.Performer): MedicationDispensePerformerSurrogate =
        MedicationDispensePerformerSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            function = model.function,
            actor = model.actor,
        )
  }
}
