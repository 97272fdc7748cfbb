package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.AdverseEventPreventiveActionItemSerializer
import kotlinx.serialization.Serializable

/**
 * Serialized form of AdverseEvent.PreventiveAction, with absent lists held as null.
 */
@Serializable
data class AdverseEventPreventiveActionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  /** May be used to represent additional information that is not part of the basic definition of the element and that modifies the understanding of the element in which it is contained and/or the understanding of the containing element's descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance  applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself). */
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = AdverseEventPreventiveActionItemSerializer::class) var item: AdverseEvent.PreventiveAction.Item,
) {
  /**
   * Null lists become empty lists because the model holds non-null lists. Item has no default, so
   * input without it fails to decode.
   */
  fun toModel(): AdverseEvent.PreventiveAction =
    AdverseEvent.PreventiveAction(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      item = item,
    )

  companion object {
    // Empty lists become null to match the field defaults, and toModel turns them back into empty
    // lists, so a round trip leaves the model unchanged.
    fun fromModel(model: AdverseEvent.PreventiveAction) =
        AdverseEventPreventiveActionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        item = model.item,
      )
  }
}
