/*
 * Converts a ClinicalImpression.Investigation to and from a serializable mirror whose list fields
 * are nullable. Empty lists in the model become null here, and null turns back into an empty list.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ClinicalImpression
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class ClinicalImpressionInvestigationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: CodeableConcept,
  var item: List<Reference>? = null,
) {

  fun toModel(): ClinicalImpression.Investigation {
    // Null lists default to empty, while code passes straight through because it is required in
    // both forms.
    return ClinicalImpression.Investigation(id, extension ?: emptyList(), modifierExtension ?: emptyList(), code, item ?: emptyList())
  }

  companion object {
    fun fromModel(model: ClinicalImpression.Investigation): ClinicalImpressionInvestigationSurrogate {
      var id: String? = model.id
      // takeIf maps an empty list to null, so empty and absent lists look the same once converted.
      var extension: List<Extension>? = model.extension.takeIf { it.isNotEmpty() }
      var modifierExtension: List<Extension>? = model.modifierExtension.takeIf { it.isNotEmpty() }
      var code: CodeableConcept = model.code
      var item: List<Reference>? = model.item.takeIf { it.isNotEmpty() }
      return ClinicalImpressionInvestigationSurrogate(id, extension, modifierExtension, code, item)
    }
  }
}
