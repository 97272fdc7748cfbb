/*
 * Converts a SubstanceSourceMaterial fraction description to and from its JSON shape, in which the
 * primitive fraction is split into a "fraction" value and a "_fraction" Element holding that
 * primitive's own id and extensions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstanceSourceMaterial
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SubstanceSourceMaterialFractionDescriptionSurrogate(
  @SerialName("id") var id: String? = null,
  @SerialName("extension") var extension: List<Extension>? = null,
  @SerialName("modifierExtension") var modifierExtension: List<Extension>? = null,
  @SerialName("fraction") var fraction: kotlin.String? = null,
  @SerialName("_fraction") var _fraction: Element? = null,
  @SerialName("materialType") var materialType: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists, and String.of rejoins the fraction value with its
   * Element.
   */
  fun toModel(): SubstanceSourceMaterial.FractionDescription = SubstanceSourceMaterial.FractionDescription(
    id = this.id,
    extension = this.extension.orEmpty(),
    modifierExtension = this.modifierExtension.orEmpty(),
    fraction = dev.ohs.fhir.model.r5.String.of(this.fraction, this._fraction),
    materialType = this.materialType,
  )

  companion object {
    // Empty extension lists become null, which toModel turns back into empty lists; an absent
    // fraction leaves both fraction fields null.
    fun fromModel(model: SubstanceSourceMaterial.FractionDescription):
        SubstanceSourceMaterialFractionDescriptionSurrogate =
        SubstanceSourceMaterialFractionDescriptionSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      fraction = model.fraction?.value,
      _fraction = model.fraction?.toElement(),
      materialType = model.materialType,
    )
  }
}
