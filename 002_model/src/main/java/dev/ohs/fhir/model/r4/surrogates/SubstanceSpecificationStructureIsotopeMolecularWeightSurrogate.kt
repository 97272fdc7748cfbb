/*
 * Holds one isotope molecular-weight entry in a serializable shape whose lists may be null, and
 * converts it to and from the model class. Going to the model, null lists become empty. Coming
 * back, empty lists become null, so an absent list and an empty one end up the same.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.SubstanceSpecification
import kotlinx.serialization.Serializable

@Serializable
public data class SubstanceSpecificationStructureIsotopeMolecularWeightSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var method: CodeableConcept? = null,
  var type: CodeableConcept? = null,
  var amount: Quantity? = null,
) {
  /**
   * The arguments are passed by position, so their order must match the model constructor's
   * parameters.
   */
  public fun toModel(): SubstanceSpecification.Structure.Isotope.MolecularWeight =
    SubstanceSpecification.Structure.Isotope.MolecularWeight(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      method,
      type,
      amount,
    )

  public companion object {
    public fun fromModel(model: SubstanceSpecification.Structure.Isotope.MolecularWeight) =
      SubstanceSpecificationStructureIsotopeMolecularWeightSurrogate(
        id = model.id,
        extension =
          model.extension.ifEmpty {
            null
          },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        method = model.method,
        type = model.type,
        amount = model.amount,
      )
  }
}
