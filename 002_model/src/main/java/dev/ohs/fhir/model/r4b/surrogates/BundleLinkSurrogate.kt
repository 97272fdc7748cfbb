/*
 * Converts Bundle.Link to and from a flat serializable form, splitting each primitive field into
 * its raw value and an underscore-prefixed Element that holds that primitive's own id and
 * extensions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Bundle
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class BundleLinkSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var relation: String? = null,
  public var _relation: Element? = null,
  public var url: String? = null,
  public var _url: Element? = null,
) {
  /**
   * Missing extension lists become empty lists. The !! on relation and url throws
   * NullPointerException whenever of() returns null for a value/element pair, so both fields are
   * required.
   */
  public fun toModel(): Bundle.Link =
    Bundle.Link(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      dev.ohs.fhir.model.r4b.String.of(relation, _relation)!!,
      Uri.of(url, _url)!!,
    )

  public companion object {
    // Empty extension lists are stored as null, matching the constructor defaults, so toModel
    // turns them back into empty lists.
    public fun fromModel(model: Bundle.Link): BundleLinkSurrogate =
      BundleLinkSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        relation = model.relation.value,
        _relation = model.relation.toElement(),
        url = model.url.value,
        _url = model.url.toElement(),
      )
  }
}
