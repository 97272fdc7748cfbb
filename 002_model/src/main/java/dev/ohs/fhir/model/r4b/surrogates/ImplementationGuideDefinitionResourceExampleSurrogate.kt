/*
 * Converts an implementation guide example choice, which holds either a boolean or a canonical, to
 * and from a flat serializable form that keeps a raw value field and an Element field for each
 * variant.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ImplementationGuide
import kotlinx.serialization.Serializable

@Serializable
data class ImplementationGuideDefinitionResourceExampleSurrogate(
  var exampleBoolean: Boolean? = null,
  var _exampleBoolean: Element? = null,
  var exampleCanonical: String? = null,
  var _exampleCanonical: Element? = null,
) {
  companion object {
    /**
     * Whichever variant the model does not hold yields null from its as-accessor, so only that
     * variant's value and element pair ends up set.
     */
    fun fromModel(model: ImplementationGuide.Definition.Resource.Example): ImplementationGuideDefinitionResourceExampleSurrogate {
      val exampleBoolean = model.asBoolean()?.value?.value
      val _exampleBoolean = model.asBoolean()?.value?.toElement()
      val exampleCanonical = model.asCanonical()?.value?.value
      val _exampleCanonical = model.asCanonical()?.value?.toElement()

      return ImplementationGuideDefinitionResourceExampleSurrogate(
        exampleBoolean = exampleBoolean,
        _exampleBoolean = _exampleBoolean,
        exampleCanonical = exampleCanonical,
        _exampleCanonical = _exampleCanonical,
      )
    }
  }

  fun toModel(): ImplementationGuide.Definition.Resource.Example {
    // Both candidates go to from, which picks the variant; the !! turns a null result into a
    // NullPointerException.
    val value =
      ImplementationGuide.Definition.Resource.Example.from(
        dev.ohs.fhir.model.r4b.Boolean.of(exampleBoolean, _exampleBoolean),
        Canonical.of(exampleCanonical, _exampleCanonical),
      )!!

    return value
  }
}
