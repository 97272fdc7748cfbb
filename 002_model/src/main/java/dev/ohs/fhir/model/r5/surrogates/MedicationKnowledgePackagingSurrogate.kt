/*
 * Converts a medication knowledge packaging element between its serialized form and its model
 * class. toModel turns absent lists into empty ones, and fromModel turns empty lists back into
 * null, the same value an absent field decodes to.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicationKnowledge
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationKnowledgePackagingSurrogate(
  @SerialName("id") var id: String? = null,
  @SerialName("extension") var extension: List<Extension>? = null,
  @SerialName("modifierExtension") var modifierExtension: List<Extension>? = null,
  @SerialName("cost") var cost: List<MedicationKnowledge.Cost>? = null,
  @SerialName("packagedProduct") var packagedProduct: Reference? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds a null list; id and packagedProduct
   * pass through unchanged.
   */
  fun toModel(): MedicationKnowledge.Packaging =
    MedicationKnowledge.Packaging(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      cost = cost ?: listOf(),
      packagedProduct = packagedProduct,
    )

  companion object {
    // An empty list maps to null, so a surrogate holding an empty cost list comes back from
    // toModel then fromModel with null cost.
    fun fromModel(model: MedicationKnowledge.Packaging): MedicationKnowledgePackagingSurrogate =
      with(model) {
        MedicationKnowledgePackagingSurrogate(
          id = id,
          extension = extension.takeIf { extension.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { modifierExtension.isNotEmpty() },
          cost = cost.takeIf { cost.isNotEmpty() },
          packagedProduct = packagedProduct,
        )
      }
  }
}
