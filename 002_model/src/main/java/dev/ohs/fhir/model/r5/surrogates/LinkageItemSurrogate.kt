/*
 * Converts a Linkage.Item to and from a flat serializable shape in which the item's type is
 * carried as a code string plus a separate Element, and empty extension lists are written as
 * absent.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Linkage
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class LinkageItemSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var resource: Reference,
) {
  /**
   * Rebuilds the item by rejoining the type code with its Element; a missing type code makes the
   * non-null assertion throw.
   */
  fun toModel(): Linkage.Item =
    Linkage.Item(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = Enumeration.of(Linkage.LinkageType.fromCode(type!!), _type),
      resource = resource,
    )

  companion object {
    // Lists become null when empty, so they are omitted from output.
    fun fromModel(model: Linkage.Item): LinkageItemSurrogate =
      LinkageItemSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        resource = model.resource,
      )
  }
}
