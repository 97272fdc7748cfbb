/*
 * Converts SubstanceDefinition.MolecularWeight to and from a serializable form, mapping empty
 * extension lists in the model to null lists here and back, so fromModel followed by toModel
 * restores equal lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import kotlinx.serialization.Serializable

/**
 * Only amount has no default, so it is the one argument every construction must supply.
 */
@Serializable
data class SubstanceDefinitionMolecularWeightSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var method: CodeableConcept? = null,
  var type: CodeableConcept? = null,
  var amount: Quantity,
) {
  /**
   * Null extension lists become empty lists. The other fields are passed through unchanged.
   */
  fun toModel(): SubstanceDefinition.MolecularWeight =
    SubstanceDefinition.MolecularWeight(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      method = this.method,
      type = this.type,
      amount = this.amount,
    )

  companion object {
    // Empty extension lists are stored as null, and toModel turns them back into empty lists.
    fun fromModel(model: SubstanceDefinition.MolecularWeight): SubstanceDefinitionMolecularWeightSurrogate =
      SubstanceDefinitionMolecularWeightSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        method = model.method,
        type = model.type,
        amount = model.amount,
      )
  }
}
