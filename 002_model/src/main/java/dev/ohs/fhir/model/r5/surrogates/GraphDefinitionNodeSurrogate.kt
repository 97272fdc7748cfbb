package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.GraphDefinition
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Each primitive is split into a value and an underscore-prefixed Element, following the FHIR JSON
 * layout.
 */
@Serializable
public data class GraphDefinitionNodeSurrogate(
  public var id: String? = null,
  // Additional content defined by implementations
  public var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  // Extensions that cannot be ignored
  public var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  // Readable identifier for node
  public var nodeId: String? = null,
  public var _nodeId: Element? = null,
  // Why this node is specified
  public var description: String? = null,
  public var _description: Element? = null,
  // FHIR version independent type
  public var type: String? = null,
  public var _type: Element? = null,
  // Profile for the target resource
  public var profile: String? = null,
  public var _profile: Element? = null,
) {

  /**
   * Throws NullPointerException when type is absent, even if _type is present, and when Id.of
   * yields null for nodeId. Both fields are required on the model, so a node with either missing
   * cannot be converted.
   */
  public fun toModel(): GraphDefinition.Node =
    GraphDefinition.Node(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      // Readable identifier for node
      nodeId = Id.of(value = nodeId, element = _nodeId)!!,
      // Why this node is specified
      description = dev.ohs.fhir.model.r5.String.of(value = description, element = _description),
      // FHIR version independent type
      type =
        Enumeration.of(
          value =
            GraphDefinition.VersionIndependentResourceTypesAll.fromCode(type!!),
          element = _type,
        ),
      // Profile for the target resource
      profile = Canonical.of(value = profile, element = _profile),
    )

  public companion object {
    // Empty extension lists are written as null so they are left out, and toModel turns null back
    // into an empty list. As a result, empty and missing lists convert to the same model. A null
    // type value is written as a null code, which toModel rejects.
    public fun fromModel(model: GraphDefinition.Node): GraphDefinitionNodeSurrogate =
      GraphDefinitionNodeSurrogate(
        // unique id for the element within a resource (for internal references)
        id = model.id,
        // Additional content defined by implementations
        extension = model.extension.ifEmpty { null },
        // Extensions that cannot be ignored
        modifierExtension = model.modifierExtension.ifEmpty { null },
        // Readable identifier for node
        nodeId = model.nodeId.value,
        _nodeId = model.nodeId.toElement(),
        // Why this node is specified
        description = model.description?.value,
        _description = model.description?.toElement(),
        // FHIR version independent type
        type = model.type.value?.code,
        _type = model.type.toElement(),
        // Profile for the target resource
        profile = model.profile?.value,
        _profile = model.profile?.toElement(),
      )
  }
}
