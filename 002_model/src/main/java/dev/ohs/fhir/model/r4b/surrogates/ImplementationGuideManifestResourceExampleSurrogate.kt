/*
 * Holds an implementation guide manifest example, which is either a boolean or a canonical, as
 * flat serializable fields, each split into a raw value and its extension Element. toModel
 * rebuilds the model value from these pairs and fromModel splits it back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ImplementationGuide
import kotlinx.serialization.Serializable

@Serializable
public data class ImplementationGuideManifestResourceExampleSurrogate(
  public var exampleBoolean: Boolean? = null,
  /**
  * Extensions for exampleBoolean
  */
  public var _exampleBoolean: Element? = null,
  public var exampleCanonical: String? = null,
  /**
  * Extensions for exampleCanonical
  */
  public var _exampleCanonical: Element? = null,
) {
  public fun toModel(): ImplementationGuide.Manifest.Resource.Example {
    // The !! turns a null result from from into a NullPointerException, so toModel never returns
    // null.
    return ImplementationGuide.Manifest.Resource.Example.from(
      dev.ohs.fhir.model.r4b.Boolean.of(exampleBoolean, _exampleBoolean),
      Canonical.of(exampleCanonical, _exampleCanonical)
    )!!
  }

  public companion object {
    public fun fromModel(model: ImplementationGuide.Manifest.Resource.Example):
        ImplementationGuideManifestResourceExampleSurrogate {
      // When asBoolean yields null, both boolean fields stay null; the canonical pair below
      // follows the same rule.
      val b = model.asBoolean()
      val exampleBoolean = b?.value?.value
      val _exampleBoolean = b?.value?.toElement()
      val canonical = model.asCanonical()
      val exampleCanonical = canonical?.value?.value
      val _exampleCanonical = canonical?.value?.toElement()
      return ImplementationGuideManifestResourceExampleSurrogate(
        exampleBoolean,
        _exampleBoolean,
        exampleCanonical,
        _exampleCanonical
      )
    }
  }
}
