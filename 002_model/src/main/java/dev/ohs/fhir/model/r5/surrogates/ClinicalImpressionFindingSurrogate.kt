/*
 * Converts a ClinicalImpression.Finding to and from a flat serializable form. The FHIR string
 * basis is split into its plain value and a separate _basis element, and empty extension lists are
 * stored as null. toModel reverses both steps.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalImpression
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.String
import kotlinx.serialization.Serializable

@Serializable
data class ClinicalImpressionFindingSurrogate(
  var id: kotlin.String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var item: CodeableReference? = null,
  var basis: kotlin.String? = null,
  var _basis: Element? = null,
) {
  companion object {
    /**
     * When model.basis is null, both basis and _basis stay null. Otherwise the text goes to basis
     * and the rest of the element goes to _basis.
     */
    fun fromModel(model: ClinicalImpression.Finding): ClinicalImpressionFindingSurrogate {
      return ClinicalImpressionFindingSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        item = model.item,
        basis = model.basis?.value,
        _basis = model.basis?.toElement(),
      )
    }
  }

  /**
   * Null extension lists become empty lists again, so a round trip keeps the lists empty rather
   * than null.
   */
  fun toModel(): ClinicalImpression.Finding {
    return ClinicalImpression.Finding(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      item = item,
      basis = String.of(basis, _basis),
    )
  }
}
