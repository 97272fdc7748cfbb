/*
 * Converts Invoice.Participant to and from a serializable form, storing empty extension lists as
 * null and turning null back into empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Invoice
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Serializable helper for Invoice.Participant.
 */
@Serializable
public data class InvoiceParticipantSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var role: CodeableConcept? = null,
  var actor: Reference,
) {
  /**
   * Null extension lists become empty lists, so a round trip through fromModel and back yields
   * equal lists; actor has no default, so input without it fails during deserialization.
   */
  public fun toModel(): Invoice.Participant =
    Invoice.Participant(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      role = role,
      actor = actor,
    )

  public companion object {
    // Empty lists map to null to match the property defaults.
    public fun fromModel(model: Invoice.Participant): InvoiceParticipantSurrogate =
      InvoiceParticipantSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        role = model.role,
        actor = model.actor,
      )
  }
}
