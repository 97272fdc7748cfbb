/*
 * Holds a medication request substitution as a flat serializable record, so kotlinx.serialization
 * can encode and decode it with per-field serializers, and converts it to and from the model
 * through toModel and fromModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationRequest
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationRequestSubstitutionAllowedSerializer
import kotlinx.serialization.Serializable

/**
 * The allowed field has no default, so kotlinx.serialization makes it required and decoding fails
 * when it is missing.
 */
@Serializable
internal data class MedicationRequestSubstitutionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = MedicationRequestSubstitutionAllowedSerializer::class)
  var allowed: MedicationRequest.Substitution.Allowed,
  @Serializable(with = CodeableConceptSerializer::class)
  var reason: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel(): MedicationRequest.Substitution {
    return MedicationRequest.Substitution(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      allowed = allowed,
      reason = reason,
    )
  }

  companion object {
    /**
     * Empty lists become null, matching a missing list; toModel turns both back into empty lists.
     */
    fun fromModel(model: MedicationRequest.Substitution): MedicationRequestSubstitutionSurrogate {
      return MedicationRequestSubstitutionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        allowed = model.allowed,
        reason = model.reason,
      )
    }
  }
}
