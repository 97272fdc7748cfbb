/*
 * Converts a GraphDefinition link target between the model class and a flat serializable form in
 * which each primitive's value and its element metadata sit in paired fields, such as type and
 * _type. toModel rebuilds typed wrappers from each pair and turns absent lists into empty ones,
 * while fromModel splits the wrappers back apart and stores empty lists as null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.GraphDefinition
import dev.ohs.fhir.model.r4.terminologies.ResourceType
import kotlinx.serialization.Serializable

@Serializable
data class GraphDefinitionLinkTargetSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var params: String? = null,
  var _params: Element? = null,
  var profile: String? = null,
  var _profile: Element? = null,
  var compartment: List<GraphDefinition.Link.Target.Compartment>? = null,
  var link: List<GraphDefinition.Link>? = null
) {
  /**
   * A missing type fails here, because the !! throws a NullPointerException before
   * ResourceType.fromCode is called.
   */
  fun toModel(): GraphDefinition.Link.Target =
    GraphDefinition.Link.Target(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = Enumeration.of(ResourceType.fromCode(type!!), _type),
      params = dev.ohs.fhir.model.r4.String.of(params, _params),
      profile = Canonical.of(profile, _profile),
      compartment = compartment.orEmpty(),
      link = link.orEmpty()
    )

  companion object {
    // When the model has no params or profile, both the value and its element metadata are left
    // null.
    fun fromModel(model: GraphDefinition.Link.Target): GraphDefinitionLinkTargetSurrogate =
      GraphDefinitionLinkTargetSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        params = model.params?.value,
        _params = model.params?.toElement(),
        profile = model.profile?.value,
        _profile = model.profile?.toElement(),
        compartment = model.compartment.takeIf { it.isNotEmpty() },
        link = model.link.takeIf { it.isNotEmpty() }
      )
  }
}
