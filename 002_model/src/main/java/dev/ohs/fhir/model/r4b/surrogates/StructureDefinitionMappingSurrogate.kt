/*
 * Converts a StructureDefinition mapping between the model type and a flat serializable shape. In
 * that shape each primitive is split into a raw value plus an underscore-prefixed Element. toModel
 * merges each pair back into one typed value, and fromModel splits them apart again. Extension
 * lists become empty when they arrive null and null when they leave empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.StructureDefinition
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class StructureDefinitionMappingSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var identity: String? = null,
  public var _identity: Element? = null,
  public var uri: String? = null,
  public var _uri: Element? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var comment: String? = null,
  public var _comment: Element? = null,
) {
  /**
   * identity is the one required field: the !! throws if Id.of yields null, while uri, name and
   * comment may stay null.
   */
  public fun toModel(): StructureDefinition.Mapping =
    StructureDefinition.Mapping(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identity = Id.of(value = identity, element = _identity)!!,
      uri = Uri.of(value = uri, element = _uri),
      name = dev.ohs.fhir.model.r4b.String.of(value = name, element = _name),
      comment = dev.ohs.fhir.model.r4b.String.of(value = comment, element = _comment),
    )

  public companion object {
    // ifEmpty { null } drops empty extension lists so they are left out of the serialized form
    // instead of written as empty arrays.
    public fun fromModel(model: StructureDefinition.Mapping): StructureDefinitionMappingSurrogate =
      StructureDefinitionMappingSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identity = model.identity.value,
        _identity = model.identity.toElement(),
        uri = model.uri?.value,
        _uri = model.uri?.toElement(),
        name = model.name?.value,
        _name = model.name?.toElement(),
        comment = model.comment?.value,
        _comment = model.comment?.toElement(),
      )
  }
}
