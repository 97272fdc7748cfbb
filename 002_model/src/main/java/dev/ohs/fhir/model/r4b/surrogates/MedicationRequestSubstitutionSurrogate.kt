/*
 * A kotlinx.serialization mirror of MedicationRequest.Substitution: toModel and fromModel convert
 * between the two. Lists that are absent in the surrogate and lists that are empty in the model
 * map onto each other.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MedicationRequestSubstitutionAllowedSerializer
import kotlinx.serialization.Serializable

/**
 * allowed has no default, so decoding input without it fails with a missing-field error.
 */
@Serializable
public data class MedicationRequestSubstitutionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(MedicationRequestSubstitutionAllowedSerializer::class)
  public var allowed: MedicationRequest.Substitution.Allowed,
  @Serializable(CodeableConceptSerializer::class)
  public var reason: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists.
   */
  public fun toModel(): MedicationRequest.Substitution = MedicationRequest.Substitution(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    allowed = allowed,
    reason = reason,
  )

  public companion object {
    // ifEmpty turns an empty list into null. Passing that result to toModel gives back an empty
    // list.
    public fun fromModel(model: MedicationRequest.Substitution): MedicationRequestSubstitutionSurrogate = MedicationRequestSubstitutionSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      allowed = model.allowed,
      reason = model.reason,
    )
  }
}
