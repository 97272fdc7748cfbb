/*
 * Flattens the Canonical-or-Uri choice of PlanDefinition.Action.Definition into serializable
 * fields, each variant stored as a raw string plus its Element. fromModel splits the model into
 * these fields, and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.PlanDefinition
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

@Serializable
public data class PlanDefinitionActionDefinitionSurrogate(
  public var definitionCanonical: String? = null,
  public var _definitionCanonical: Element? = null,
  public var definitionUri: String? = null,
  public var _definitionUri: Element? = null
) {
  /**
   * Both variants are built from their field pairs and passed to from; if from returns null, the
   * !! throws NullPointerException.
   */
  public fun toModel(): PlanDefinition.Action.Definition =
    PlanDefinition.Action.Definition.from(
        Canonical.of(definitionCanonical, _definitionCanonical),
        Uri.of(definitionUri, _definitionUri),
      )!!
      
  public companion object {
    /**
     * The variant the model doesn't hold makes its as-call return null, so only the matching pair
     * of fields is filled.
     */
    public fun fromModel(model: PlanDefinition.Action.Definition):
        PlanDefinitionActionDefinitionSurrogate {
      return PlanDefinitionActionDefinitionSurrogate(
          model.asCanonical()?.value?.value,
          model.asCanonical()?.value?.toElement(),
          model.asUri()?.value?.value,
          model.asUri()?.value?.toElement(),
        )
    }
  }
}
