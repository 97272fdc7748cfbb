/*
 * Converts MedicationRequest.Substitution to and from a serializable form. fromModel turns empty
 * extension lists into null, and toModel turns null back into empty lists, so a round trip keeps
 * the model's values.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationRequest
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationRequestSubstitutionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,

  var modifierExtension: List<Extension>? = null,
  var allowed: MedicationRequest.Substitution.Allowed,
  var reason: CodeableConcept? = null,
) {

  /**
   * Null lists become empty because the model's extension fields are non-null lists.
   */
  fun toModel(): MedicationRequest.Substitution =
    MedicationRequest.Substitution(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      allowed = allowed,
      reason = reason,
    )

  internal companion object {
    // takeIf yields null for an empty list, so zero extensions become null rather than an empty
    // list.
    fun fromModel(model: MedicationRequest.Substitution) =
      MedicationRequestSubstitutionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        allowed = model.allowed,
        reason = model.reason,
      )
  }
}
