/*
 * Converts between the adverse event suspect entity model and a flat serializable form: toModel
 * builds the model from a decoded surrogate, and fromModel builds a surrogate from the model
 * before encoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent.SuspectEntity
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.AdverseEventSuspectEntityCausalitySerializer
import dev.ohs.fhir.model.r5.serializers.AdverseEventSuspectEntityInstanceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field but instance has a default, so decoding requires only instance; instance and
 * causality are handled by their own serializers.
 */
@Serializable
public data class AdverseEventSuspectEntitySurrogate (
  public var id: String? = null,
  public var extension: List<@Serializable(
      with = ExtensionSerializer::class)Extension>? = null,
  public var modifierExtension: List<@Serializable(
      with = ExtensionSerializer::class)Extension>? = null,
  @Serializable(with = AdverseEventSuspectEntityInstanceSerializer::class)
  public var instance: SuspectEntity.Instance,
  @Serializable(with = AdverseEventSuspectEntityCausalitySerializer::class)
  public var causality: SuspectEntity.Causality? = null,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null for them.
   */
  public fun toModel(): SuspectEntity = SuspectEntity(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    instance = instance,
    causality = causality,
  )

  public companion object {
    // Empty extension lists are stored as null, so an empty list survives a round trip: it becomes
    // null here and empty again in toModel.
    public fun fromModel(model: SuspectEntity): AdverseEventSuspectEntitySurrogate =
        AdverseEventSuspectEntitySurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      instance = model.instance,
      causality = model.causality,
    )
  }
}
