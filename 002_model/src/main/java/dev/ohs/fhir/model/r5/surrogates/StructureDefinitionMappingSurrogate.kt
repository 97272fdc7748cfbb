/*
 * Converts a StructureDefinition Mapping to and from a flat serializable shape where each
 * primitive field is split into its raw value and an underscore-prefixed Element. fromModel splits
 * each field into that pair and toModel joins each pair back through the type's of factory, so a
 * new field must be handled in both directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.StructureDefinition.Mapping
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode as null.
 */
@Serializable
data class StructureDefinitionMappingSurrogate(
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
  /**
   * Missing lists become empty; identity is required, so if Id.of yields null the !! throws a
   * NullPointerException.
   */
  fun toModel() =
    Mapping(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identity = Id.of(identity, _identity)!!,
      uri = Uri.of(uri, _uri),
      name = dev.ohs.fhir.model.r5.String.of(name, _name),
      comment = dev.ohs.fhir.model.r5.String.of(comment, _comment),
    )

  companion object {
    fun fromModel(model: Mapping) =
      with(model) {
        // Empty extension lists are stored as null, the reverse of orEmpty in toModel.
        StructureDefinitionMappingSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          identity = identity.value,
          _identity = identity.toElement(),
          uri = uri?.value,
          _uri = uri?.toElement(),
          name = name?.value,
          _name = name?.toElement(),
          comment = comment?.value,
          _comment = comment?.toElement(),
        )
      }
  }
}
