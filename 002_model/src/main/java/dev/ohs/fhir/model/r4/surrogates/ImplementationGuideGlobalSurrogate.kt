/*
 * Converts an implementation guide's global entry between its model form and a flat serializable
 * form, where each primitive is split into a raw value and a companion Element field.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ImplementationGuide
import dev.ohs.fhir.model.r4.terminologies.ResourceType
import kotlinx.serialization.Serializable

@Serializable
data class ImplementationGuideGlobalSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var profile: String? = null,
  var _profile: Element? = null,
) {
  /**
   * Requires type to be non-null and Canonical.of to return non-null; otherwise the !! assertions
   * throw NullPointerException.
   */
  fun toModel(): ImplementationGuide.Global {
    return ImplementationGuide.Global(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      Enumeration.of(ResourceType.fromCode(type!!), _type),
      Canonical.of(profile, _profile)!!
    )
  }

  companion object {
    /**
     * Empty extension lists become null here, and toModel turns null back into empty lists.
     */
    fun fromModel(model: ImplementationGuide.Global): ImplementationGuideGlobalSurrogate {
      return ImplementationGuideGlobalSurrogate(
        model.id,
        model.extension.takeIf { it.isNotEmpty() },
        model.modifierExtension.takeIf { it.isNotEmpty() },
        model.type.value?.code,
        model.type.toElement(),
        model.profile.value,
        model.profile.toElement(),
      )
    }
  }
}
