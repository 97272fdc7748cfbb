/*
 * Converts between a MedicationAdministration.Performer and a kotlinx.serialization class holding
 * the same fields. The model keeps extension lists non-null, while this class stores them as null
 * when empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationAdministration
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * The actor field has no default, so decoding fails when it is missing; the other fields fall back
 * to null.
 */
@Serializable
data class MedicationAdministrationPerformerSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var function: CodeableConcept? = null,
  @Serializable(with = CodeableReferenceSerializer::class) var actor: CodeableReference,
) {
  /**
   * Null extension lists become empty lists, so a model built from decoded data never holds null
   * lists.
   */
  fun toModel(): MedicationAdministration.Performer = MedicationAdministration.Performer(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    function = function,
    actor = actor,
  )

  companion object {
    fun fromModel(model: MedicationAdministration.Performer): MedicationAdministrationPerformerSurrogate =
      with(model) {
        MedicationAdministrationPerformerSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          function = function,
          actor = actor,
        )
      }
  }
}
