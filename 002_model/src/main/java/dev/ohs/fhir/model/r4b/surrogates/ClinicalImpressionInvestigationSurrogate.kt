/*
 * Converts between the ClinicalImpression.Investigation model and a serializable form whose list
 * properties may be null, with toModel and fromModel as inverse mappings.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalImpression
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class ClinicalImpressionInvestigationSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var code: CodeableConcept,
  public var `item`: List<Reference>? = null,
) {
  /**
   * Null lists become empty lists because the model takes non-null lists. Code is the only
   * required property and passes through unchanged.
   */
  public fun toModel(): ClinicalImpression.Investigation =
    ClinicalImpression.Investigation(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      code,
      item ?: listOf(),
    )

  public companion object {
    // Each empty list maps to null, the property default. A round trip therefore turns an absent
    // list and an empty list into the same value.
    public fun fromModel(model: ClinicalImpression.Investigation):
        ClinicalImpressionInvestigationSurrogate =
      ClinicalImpressionInvestigationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        `item` = model.`item`.ifEmpty { null },
      )
  }
}
