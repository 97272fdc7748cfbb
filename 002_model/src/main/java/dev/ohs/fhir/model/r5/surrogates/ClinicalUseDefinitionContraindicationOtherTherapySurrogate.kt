/*
 * Converts a ClinicalUseDefinition contraindication other-therapy element to and from a
 * serializable form in which the extension lists may be null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalUseDefinition
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class ClinicalUseDefinitionContraindicationOtherTherapySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var relationshipType: CodeableConcept,
  var treatment: CodeableReference,
) {
  /**
   * A null extension or modifierExtension list becomes an empty list, while id, relationshipType
   * and treatment pass through unchanged.
   */
  fun toModel() =
    ClinicalUseDefinition.Contraindication.OtherTherapy(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      relationshipType = relationshipType,
      treatment = treatment,
    )

  companion object {
    // Empty lists become null, so a model-to-surrogate-to-model round trip still ends with empty
    // lists.
    fun fromModel(model: ClinicalUseDefinition.Contraindication.OtherTherapy) =
      ClinicalUseDefinitionContraindicationOtherTherapySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        relationshipType = model.relationshipType,
        treatment = model.treatment,
      )
  }
}
