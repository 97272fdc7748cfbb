/*
 * Holds a graph definition link target in a flat, serializable form and converts it to and from
 * the model type. Each primitive field is split in two: the raw value, and an underscore-prefixed
 * Element field for its extra data. `toModel` joins each pair back into one model value, and
 * `fromModel` splits them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.GraphDefinition
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.GraphDefinitionLinkSerializer
import dev.ohs.fhir.model.r4b.serializers.GraphDefinitionLinkTargetCompartmentSerializer
import dev.ohs.fhir.model.r4b.terminologies.ResourceType
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null. A null list stands for an empty one.
 */
@Serializable
public data class GraphDefinitionLinkTargetSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with =
      ExtensionSerializer::class) Extension>? = null,
  public var type: String? = null,
  public var _type: Element? = null,
  public var params: String? = null,
  public var _params: Element? = null,
  public var profile: String? = null,
  public var _profile: Element? = null,
  public var compartment: List<@Serializable(with =
      GraphDefinitionLinkTargetCompartmentSerializer::class)
      GraphDefinition.Link.Target.Compartment>? = null,
  public var link: List<@Serializable(with = GraphDefinitionLinkSerializer::class)
      GraphDefinition.Link>? = null,
) {
  /**
   * The `!!` on `type` throws a NullPointerException when `type` is absent, so only `type` is
   * required here. Null lists become empty lists. Each value is passed to `of` together with its
   * matching underscore Element.
   */
  public fun toModel(): GraphDefinition.Link.Target = GraphDefinition.Link.Target(
    id = this.id,
    extension = this.extension ?: listOf(),
    modifierExtension = this.modifierExtension ?: listOf(),
    type = Enumeration.of(ResourceType.fromCode(this.type!!), this._type),
    params = dev.ohs.fhir.model.r4b.String.of(this.params, this._params),
    profile = Canonical.of(this.profile, this._profile),
    compartment = this.compartment ?: listOf(),
    link = this.link ?: listOf(),
  )

  public companion object {
    // Empty lists become null, and `toModel` turns them back into empty lists. `type` stores the
    // code of the enumeration's value, while `_type` stores `toElement()` of the same enumeration.
    public fun fromModel(model: GraphDefinition.Link.Target): GraphDefinitionLinkTargetSurrogate =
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
      link = model.link.takeIf { it.isNotEmpty() },
    )
  }
}
