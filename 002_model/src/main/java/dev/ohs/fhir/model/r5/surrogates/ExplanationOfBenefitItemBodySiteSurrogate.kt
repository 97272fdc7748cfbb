/*
 * Converts an ExplanationOfBenefit item body site between its model form and this serializable
 * form, which holds null wherever the model holds an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class ExplanationOfBenefitItemBodySiteSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var site: List<CodeableReference>? = null,
  var subSite: List<CodeableConcept>? = null,
) {
  /**
   * Each null list becomes an empty list, and id passes through unchanged, null included.
   */
  fun toModel(): ExplanationOfBenefit.Item.BodySite {
    return ExplanationOfBenefit.Item.BodySite(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      site = site ?: emptyList(),
      subSite = subSite ?: emptyList(),
    )
  }

  companion object {
    /**
     * Each empty list becomes null, so toModel applied to the result gives back equal lists; for
     * example, an empty subSite becomes null and then empty again.
     */
    fun fromModel(model: ExplanationOfBenefit.Item.BodySite): ExplanationOfBenefitItemBodySiteSurrogate {
      return ExplanationOfBenefitItemBodySiteSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        site = model.site.takeIf { it.isNotEmpty() },
        subSite = model.subSite.takeIf { it.isNotEmpty() },
      )
    }
  }
}
