/*
 * Converts a Bundle.Link to and from a flat serializable form that splits each of relation and url
 * into a plain value plus an underscore-prefixed Element. toModel rebuilds the typed values, and
 * fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Bundle
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class BundleLinkSurrogate(
  public var id: kotlin.String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var relation: kotlin.String? = null,
  public var _relation: Element? = null,
  public var url: kotlin.String? = null,
  public var _url: Element? = null,
) {

  /**
   * Null extension lists become empty lists. If String.of or Uri.of returns null, the !! throws a
   * NullPointerException.
   */
  public fun toModel(): Bundle.Link = Bundle.Link(
    id = this.id,
    extension = this.extension.orEmpty(),
    modifierExtension = this.modifierExtension.orEmpty(),
    relation = dev.ohs.fhir.model.r4.String.of(this.relation,
    this._relation)!!,
    url = dev.ohs.fhir.model.r4.Uri.of(this.url,
    this._url)!!,
  )

  public companion object {
    // Empty extension lists are stored as null. The underscore fields hold whatever toElement
    // returns for relation and url.
    public fun fromModel(model: Bundle.Link) = BundleLinkSurrogate(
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
