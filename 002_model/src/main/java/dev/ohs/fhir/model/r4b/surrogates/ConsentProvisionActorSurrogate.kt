/*
 * Holds a consent provision actor in a serializable shape and converts it to and from
 * Consent.Provision.Actor. fromModel turns empty extension lists into null and toModel turns null
 * back into empty, so a model keeps its content through a round trip.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Consent
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * role and reference have no defaults, so decoding fails if either is absent, while id and both
 * extension lists may be omitted.
 */
@Serializable
public data class ConsentProvisionActorSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var role: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class)
  public var reference: Reference,
) {
  /**
   * A null extension list becomes an empty list, so an actor decoded without extensions still
   * yields a model with non-null lists.
   */
  public fun toModel(): Consent.Provision.Actor = Consent.Provision.Actor(
    id = this.id,
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    role = this.role,
    reference = this.reference,
  )

  public companion object {
    // id, role and reference are copied unchanged, and only the two extension lists are reshaped.
    public fun fromModel(model: Consent.Provision.Actor): ConsentProvisionActorSurrogate =
        ConsentProvisionActorSurrogate(
      id = model.id,
      // Empty lists are stored as null so they are left out when encoding
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      role = model.role,
      reference = model.reference,
    )
  }
}
