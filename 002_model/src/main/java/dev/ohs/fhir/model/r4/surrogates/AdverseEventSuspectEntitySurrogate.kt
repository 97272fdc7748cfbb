/*
 * Mirrors AdverseEvent.SuspectEntity as a serializable class with nullable list fields; toModel
 * and fromModel convert between the two, mapping null lists to empty lists and back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.AdverseEvent
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class AdverseEventSuspectEntitySurrogate
constructor(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var instance: Reference,
  public var causality: List<AdverseEvent.SuspectEntity.Causality>? = null
) {

  // Null lists become empty lists; id and the required instance pass through unchanged.
  public fun toModel(): AdverseEvent.SuspectEntity =
    AdverseEvent.SuspectEntity(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      instance = instance,
      causality = causality ?: emptyList()
    )

  public companion object {
    // Empty model lists become null, so an empty causality yields causality = null, which toModel
    // restores as an empty list.
    public fun fromModel(model: AdverseEvent.SuspectEntity): AdverseEventSuspectEntitySurrogate =
      AdverseEventSuspectEntitySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        instance = model.instance,
        causality = model.causality.ifEmpty { null }
      )
  }
}
