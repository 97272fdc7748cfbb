/*
 * Mirrors Invoice.Participant as a kotlinx-serializable data class: fromModel builds the surrogate
 * before encoding, and toModel rebuilds the model after decoding. Only the two extension lists are
 * reshaped; all other fields pass through unchanged.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Invoice
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [Invoice.Participant].
 */
@Serializable
public data class InvoiceParticipantSurrogate(
  public var id: kotlin.String? = null,
  public var `extension`: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var role: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class)
  public var actor: Reference,
) {
  /**
   * Null extension lists, such as those left when the input omits them, become empty lists, so the
   * model never holds null there. Actor has no default, so decoding requires it.
   */
  public fun toModel(): Invoice.Participant = Invoice.Participant(
    id = id,
    `extension` = `extension` ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    role = role,
    actor = actor
  )

  public companion object {
    // takeIf turns empty lists into null, so a participant with no extensions comes back with
    // empty lists through toModel.
    public fun fromModel(model: Invoice.Participant): InvoiceParticipantSurrogate =
        InvoiceParticipantSurrogate(
          id = model.id,
          `extension` = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          role = model.role,
          actor = model.actor
        )
  }
}
