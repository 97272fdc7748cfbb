/*
 * Mirrors MedicinalProductPharmaceutical.Characteristics as a serializable class and converts both
 * ways, so extension lists missing from serialized data become empty lists in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductPharmaceutical
import kotlinx.serialization.Serializable

@Serializable
data class MedicinalProductPharmaceuticalCharacteristicsSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: CodeableConcept,
  var status: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists; the required code and the optional status are copied
   * unchanged.
   */
  fun toModel() =
    MedicinalProductPharmaceutical.Characteristics(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
      status = status
    )

  companion object {
    // Empty extension lists turn back into null, so a model with no extensions gives null fields
    // rather than empty lists.
    fun fromModel(model: MedicinalProductPharmaceutical.Characteristics) =
      with(model) {
        MedicinalProductPharmaceuticalCharacteristicsSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          code = code,
          status = status
        )
      }
  }
}
