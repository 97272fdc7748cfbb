/*
 * Converts the ImplementationGuide resource example choice between its serialized form, with
 * boolean and canonical fields each paired with an underscore-prefixed Element, and the model
 * choice type, in both directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ImplementationGuide
import kotlinx.serialization.Serializable

@Serializable
internal data class ImplementationGuideDefinitionResourceExampleSurrogate(
  var exampleBoolean: Boolean? = null,
  var _exampleBoolean: Element? = null,
  var exampleCanonical: String? = null,
  var _exampleCanonical: Element? = null,
) {
  /**
   * Joins each value with its Element into a primitive and passes both to from; the non-null
   * assertion throws NullPointerException if from returns null.
   */
  fun toModel(): ImplementationGuide.Definition.Resource.Example =
    ImplementationGuide.Definition.Resource.Example.from(
      dev.ohs.fhir.model.r4.Boolean.of(exampleBoolean, _exampleBoolean),
      Canonical.of(exampleCanonical, _exampleCanonical),
    )!!

  companion object {
    fun fromModel(
      model: ImplementationGuide.Definition.Resource.Example,
    ): ImplementationGuideDefinitionResourceExampleSurrogate {
      // If an accessor returns null, the safe calls leave both of its fields null.
      val asBoolean = model.asBoolean()
      val asCanonical = model.asCanonical()
      return ImplementationGuideDefinitionResourceExampleSurrogate(
        exampleBoolean = asBoolean?.value?.value,
        _exampleBoolean = asBoolean?.value?.toElement(),
        exampleCanonical = asCanonical?.value?.value,
        _exampleCanonical = asCanonical?.value?.toElement(),
      )
    }
  }
}
