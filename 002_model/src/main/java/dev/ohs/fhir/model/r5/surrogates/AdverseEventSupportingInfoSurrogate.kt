/*
 * Converts an AdverseEvent.SupportingInfo to and from a serializable copy whose list fields may be
 * null: fromModel builds the copy and toModel rebuilds the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class AdverseEventSupportingInfoSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<Extension>? = null,
  var modifierExtension: kotlin.collections.List<Extension>? = null,
  var item: AdverseEvent.SupportingInfo.Item,
) {
  /**
   * Null extension lists become empty, so the rebuilt model never holds null lists.
   */
  fun toModel() =
    AdverseEvent.SupportingInfo(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      item = item,
    )

  companion object {
    // Empty lists map to null, the reverse of toModel; item has no default, so it is always
    // copied.
    fun fromModel(model: AdverseEvent.SupportingInfo) =
      AdverseEventSupportingInfoSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        item = model.item,
      )
  }
}
