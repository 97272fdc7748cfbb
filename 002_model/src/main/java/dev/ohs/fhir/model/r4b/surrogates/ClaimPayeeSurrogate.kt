/*
 * Mirrors Claim.Payee as a kotlinx.serialization class. toModel turns a decoded surrogate into the
 * model, and fromModel builds one for encoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Claim
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so decoding input that lacks it fails, while every other field may be
 * absent.
 */
@Serializable
public data class ClaimPayeeSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class) public var type: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class) public var party: Reference? = null,
) {
  /**
   * A null extension list becomes an empty list, so the model never holds null there.
   */
  public fun toModel(): Claim.Payee =
    Claim.Payee(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      party = party,
    )

  public companion object {
    // Empty extension lists become null, undoing toModel, so an empty list and a missing one both
    // come back as empty.
    public fun fromModel(model: Claim.Payee): ClaimPayeeSurrogate =
      ClaimPayeeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        party = model.party,
      )
  }
}
