/*
 * Converts an Invoice.Participant to and from a flat class that kotlinx.serialization can encode,
 * using the named serializers for extensions, role and actor. fromModel builds the surrogate for
 * encoding, and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Invoice
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only actor has no default, so decoding fails when actor is absent, while the other fields may be
 * left out.
 */
@Serializable
public data class InvoiceParticipantSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var role: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) public var actor: Reference,
) {
  /**
   * A null extension list becomes an empty list here, so the model never gets null for either
   * list.
   */
  public fun toModel(): Invoice.Participant = Invoice.Participant(
   			 id = this.id,
   			 extension = this.extension ?: listOf(),
   			 modifierExtension = this.modifierExtension ?: listOf(),
  role = this.role,
  actor = this.actor,
  )

  public companion object {
    // Empty extension lists become null, the reverse of toModel, so an empty list and a missing
    // one both come back as an empty list.
    public fun fromModel(model: Invoice.Participant): InvoiceParticipantSurrogate =
        InvoiceParticipantSurrogate(
				   id = model.id,
				   extension = with(model.extension) { if (this.isNotEmpty()) this else null },
				   modifierExtension = with(model.modifierExtension) { if (this.isNotEmpty()) this else null },
  role = model.role,
  actor = model.actor,
        )
  }
}
