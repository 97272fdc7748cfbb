/*
 * Converts an ImplementationGuide global-profile entry between its model form and a flat
 * serializable shape. In that shape each primitive value sits beside an underscore-prefixed
 * Element, and toModel and fromModel map between the two forms in opposite directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ImplementationGuide
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.terminologies.ResourceType
import kotlinx.serialization.Serializable

@Serializable
data class ImplementationGuideGlobalSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var profile: String? = null,
  var _profile: Element? = null,
) {
  /**
   * Missing extension lists become empty lists, while type and profile are required: a null type
   * throws NullPointerException before lookup, as does a null result from Canonical.of.
   */
  fun toModel() =
    ImplementationGuide.Global(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = Enumeration.of(ResourceType.fromCode(type!!), _type),
      profile = Canonical.of(profile, _profile)!!,
    )

  companion object {
    // Empty extension lists are stored as null rather than an empty list, so toModel turns them
    // back into empty lists.
    fun fromModel(model: ImplementationGuide.Global) =
      ImplementationGuideGlobalSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        profile = model.profile.value,
        _profile = model.profile.toElement(),
      )
  }
}
