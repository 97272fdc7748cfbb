/*
 * Carries a ClaimResponse.Event through kotlinx.serialization as a flat surrogate, with its own
 * serializers for each nested type. fromModel builds it before encoding, and toModel rebuilds the
 * model after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import kotlinx.serialization.Serializable

@Serializable
public data class ClaimResponseEventSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<@Serializable(with = dev.ohs.fhir.model.r5.serializers.ExtensionSerializer::class)
      dev.ohs.fhir.model.r5.Extension>? = null,
  public var modifierExtension: List<@Serializable(with = dev.ohs.fhir.model.r5.serializers.ExtensionSerializer::class)
      dev.ohs.fhir.model.r5.Extension>? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer::class)
  public var type: dev.ohs.fhir.model.r5.CodeableConcept,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.ClaimResponseEventWhenSerializer::class)
  public var `when`: dev.ohs.fhir.model.r5.ClaimResponse.Event.When,
) {
  /**
   * A missing extension list comes back as an empty list; type and when are required, so decoding
   * fails without them.
   */
  public fun toModel(): dev.ohs.fhir.model.r5.ClaimResponse.Event = dev.ohs.fhir.model.r5.ClaimResponse.Event(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      `when` = `when`,
  )

  public companion object {
    // Empty lists become null, so an event with no extensions gets extension = null, which toModel
    // turns back into an empty list.
    public fun fromModel(model: dev.ohs.fhir.model.r5.ClaimResponse.Event): ClaimResponseEventSurrogate
        = dev.ohs.fhir.model.r5.surrogates.ClaimResponseEventSurrogate(
      id = model.id,
      extension = model.extension.takeUnless { it.isEmpty() },
      modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
      type = model.type,
      `when` = model.`when`,
    )
  }
}
