/*
 * Holds a Bundle.Link in a flat serializable shape, where each primitive's value and its Element
 * metadata sit in paired fields such as relation and _relation. toModel rebuilds the link from
 * these pairs, and fromModel splits a link back into them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class BundleLinkSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var relation: kotlin.String? = null,
  var _relation: Element? = null,
  var url: String? = null,
  var _url: Element? = null,
) {
  /**
   * Requires relation to be non-null, else it throws. Also throws if Uri.of yields null. Missing
   * extension lists become empty lists.
   */
  public fun toModel(): Bundle.Link {
    return Bundle.Link(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      relation = Enumeration.of(Bundle.LinkRelationTypes.fromCode(this.relation!!), this._relation),
      url = Uri.of(this.url, this._url)!!,
    )
  }

  public companion object {
    /**
     * Empty extension lists become null, which toModel turns back into empty lists.
     */
    public fun fromModel(model: Bundle.Link): BundleLinkSurrogate {
      return BundleLinkSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        relation = model.relation.value?.code,
        _relation = model.relation.toElement(),
        url = model.url.value,
        _url = model.url.toElement(),
      )
    }
  }
}
