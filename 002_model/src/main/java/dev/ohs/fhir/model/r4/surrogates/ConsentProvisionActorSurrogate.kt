/*
 * Converts between the Consent.Provision.Actor model and a serializable mirror class for
 * kotlinx.serialization. Encoding goes through fromModel and then the generated serializer, and
 * decoding runs the other way, ending in toModel. Nested values use their own serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Consent
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * role and reference have no defaults, so decoding fails when either is missing. The other fields
 * may be absent.
 */
@Serializable
data class ConsentProvisionActorSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var role: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class) var reference: Reference,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null, and an empty list
   * survives a round trip as empty.
   */
  fun toModel(): Consent.Provision.Actor =
    Consent.Provision.Actor(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      role = role,
      reference = reference,
    )
  companion object {
    // Empty extension lists are stored as null so they are left out when encoding.
    fun fromModel(model: Consent.Provision.Actor): ConsentProvisionActorSurrogate =
      ConsentProvisionActorSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        role = model.role,
        reference = model.reference,
      )
  }
}
