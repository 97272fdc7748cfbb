/*
 * Maps a virtual service detail's choice-typed address to and from a flat serializable form with
 * one field group per alternative. Url and String alternatives are split into raw text plus a
 * separate Element, which toModel rejoins through Url.of and String.of, while ContactPoint and
 * ExtendedContactDetail pass through unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ContactPoint
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExtendedContactDetail
import dev.ohs.fhir.model.r5.Url
import dev.ohs.fhir.model.r5.VirtualServiceDetail
import kotlinx.serialization.Serializable

@Serializable
public data class VirtualServiceDetailAddressSurrogate(
  public var addressUrl: String? = null,
  public var _addressUrl: Element? = null,
  public var addressString: String? = null,
  public var _addressString: Element? = null,
  public var addressContactPoint: ContactPoint? = null,
  public var addressExtendedContactDetail: ExtendedContactDetail? = null,
) {
  /**
   * The !! turns a null result from Address.from into a NullPointerException rather than returning
   * null.
   */
  public fun toModel(): VirtualServiceDetail.Address {
    return VirtualServiceDetail.Address.from(
      Url.of(addressUrl, _addressUrl),
      dev.ohs.fhir.model.r5.String.of(addressString, _addressString),
      addressContactPoint,
      addressExtendedContactDetail,
    )!!
  }

  public companion object {
    public fun fromModel(model: VirtualServiceDetail.Address): VirtualServiceDetailAddressSurrogate
        {
      // Each as-accessor is called with safe calls, so an alternative it returns null for leaves
      // its fields null.
      return VirtualServiceDetailAddressSurrogate(
        addressUrl = model.asUrl()?.value?.value,
        _addressUrl = model.asUrl()?.value?.toElement(),
        addressString = model.asString()?.value?.value,
        _addressString = model.asString()?.value?.toElement(),
        addressContactPoint = model.asContactPoint()?.value,
        addressExtendedContactDetail = model.asExtendedContactDetail()?.value,
      )
    }
  }
}
