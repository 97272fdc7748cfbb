/*
 * Converts an ImplementationGuide.Global to and from a serializable flat form in which each coded
 * value sits beside its element metadata (type with _type, profile with _profile). toModel turns
 * null lists into empty ones, and fromModel turns empty lists back into null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ImplementationGuide
import dev.ohs.fhir.model.r5.terminologies.ResourceType
import kotlinx.serialization.Serializable

@Serializable
internal data class ImplementationGuideGlobalSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var profile: String? = null,
  var _profile: Element? = null
) {
  /**
   * Throws NullPointerException if type is null or if Canonical.of returns null, so a decoded
   * surrogate must carry a type and a usable profile.
   */
  fun toModel(): ImplementationGuide.Global {
    return ImplementationGuide.Global(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = Enumeration.of(ResourceType.fromCode(type!!), _type),
      profile = Canonical.of(value = profile, element = _profile)!!
    )
  }

  companion object {
    /**
     * Empty lists become null, and toModel restores them as empty lists.
     */
    fun fromModel(model: ImplementationGuide.Global): ImplementationGuideGlobalSurrogate {
      return ImplementationGuideGlobalSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        profile = model.profile.value,
        _profile = model.profile.toElement()
      )
    }
  }
}
