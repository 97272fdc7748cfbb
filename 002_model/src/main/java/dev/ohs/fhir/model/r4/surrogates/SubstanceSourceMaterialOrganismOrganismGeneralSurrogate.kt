/*
 * Converts the general organism element of SubstanceSourceMaterial between its domain model and a
 * serializable form in which every field is nullable. The only real change in each direction is to
 * the two extension lists. The other fields are copied as they are.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstanceSourceMaterial
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubstanceSourceMaterialOrganismOrganismGeneralSurrogate(
  var id: String? = null,
  var `extension`: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var kingdom: CodeableConcept? = null,
  var phylum: CodeableConcept? = null,
  @SerialName("class") var `class`: CodeableConcept? = null,
  var order: CodeableConcept? = null,
) {
  fun toModel(): SubstanceSourceMaterial.Organism.OrganismGeneral {
    return SubstanceSourceMaterial.Organism.OrganismGeneral(
      id = id,
      `extension` = `extension`.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      kingdom = kingdom,
      phylum = phylum,
      `class` = `class`,
      order = order,
    )
  }

  companion object {
    fun fromModel(model: SubstanceSourceMaterial.Organism.OrganismGeneral):
        SubstanceSourceMaterialOrganismOrganismGeneralSurrogate {
      return SubstanceSourceMaterialOrganismOrganismGeneralSurrogate(
        id = model.id,
        `extension` = model.`extension`.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        kingdom = model.kingdom,
        phylum = model.phylum,
        `class` = model.`class`,
        order = model.order,
      )
    }
  }
}
