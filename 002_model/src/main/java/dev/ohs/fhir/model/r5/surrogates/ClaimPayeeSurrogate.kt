/*
 * Converts a Claim.Payee to and from a kotlinx-serializable form: fromModel turns empty extension
 * lists into null, and toModel turns null back into empty lists, so a round trip keeps the model's
 * non-null lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Claim
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Only type lacks a default, so it must be present when deserializing, while every other field may
 * be missing.
 */
@Serializable
internal data class ClaimPayeeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var party: Reference? = null,
) {
  fun toModel() =
    Claim.Payee(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      party = party,
    )

  companion object {
    fun fromModel(model: Claim.Payee) =
      with(model) {
        ClaimPayeeSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          type = type,
          party = party,
        )
      }
  }
}
