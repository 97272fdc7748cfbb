/*
 * Converts a structure definition mapping between its model form and a flat serializable shape,
 * where each primitive is split into a raw value field and an underscore-prefixed Element field.
 * toModel rebuilds each model primitive from its value and Element pair. fromModel does the
 * reverse, turning empty extension lists into null, which toModel turns back into empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.StructureDefinition
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class StructureDefinitionMappingSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identity: String? = null,
  var _identity: Element? = null,
  var uri: String? = null,
  var _uri: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var comment: String? = null,
  var _comment: Element? = null,
) {
  public fun toModel(): StructureDefinition.Mapping {
    return StructureDefinition.Mapping(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identity = Id.of(identity, _identity)!!,
      uri = Uri.of(uri, _uri),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      comment = dev.ohs.fhir.model.r4.String.of(comment, _comment),
    )
  }

  public companion object {
    /**
     * Uri, name and comment are optional, so when one is absent the safe calls leave both its
     * value field and its Element field null.
     */
    public fun fromModel(model: StructureDefinition.Mapping): StructureDefinitionMappingSurrogate {
      return StructureDefinitionMappingSurrogate(
        id = model.id,
        extension = if (model.extension.isEmpty()) null else model.extension,
        modifierExtension = if (model.modifierExtension.isEmpty()) null else model.modifierExtension,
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
}
