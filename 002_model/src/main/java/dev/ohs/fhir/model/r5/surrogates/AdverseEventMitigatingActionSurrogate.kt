/*
 * Converts AdverseEvent.MitigatingAction to and from a serializable surrogate whose item goes
 * through its own serializer; fromModel turns empty extension lists into null, and toModel turns
 * null back into empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.AdverseEventMitigatingActionItemSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class AdverseEventMitigatingActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = AdverseEventMitigatingActionItemSerializer::class)
  var item: AdverseEvent.MitigatingAction.Item,
) {
  /**
   * A missing extension list comes back as an empty list, so an empty list survives a
   * fromModel–toModel round trip unchanged.
   */
  fun toModel(): AdverseEvent.MitigatingAction {
    return AdverseEvent.MitigatingAction(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      item = item,
    )
  }

  companion object {
    /**
     * Only the lists become nullable; id and item are copied as they are.
     */
    fun fromModel(
      model: AdverseEvent.MitigatingAction,
    ): AdverseEventMitigatingActionSurrogate {
      return AdverseEventMitigatingActionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        item = model.item,
      )
    }
  }
}
