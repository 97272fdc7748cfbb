/*
 * Converts between SubstanceDefinition.MolecularWeight and a serializable form whose fields are
 * encoded through the imported custom serializers. Extension lists are null on the serializable
 * side whenever the model's lists are empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.SubstanceDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Only amount lacks a default, so decoding fails when it is absent.
 */
@Serializable
data class SubstanceDefinitionMolecularWeightSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var method: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var amount: Quantity,
) {

  /**
   * Null extension lists become empty lists; the other fields pass through unchanged.
   */
  fun toModel(): SubstanceDefinition.MolecularWeight {
    return SubstanceDefinition.MolecularWeight(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      method = method,
      type = type,
      amount = amount,
    )
  }

  companion object {
    /**
     * Empty lists become null, so passing the result to toModel gives back empty lists.
     */
    fun fromModel(model: SubstanceDefinition.MolecularWeight): SubstanceDefinitionMolecularWeightSurrogate {
      return SubstanceDefinitionMolecularWeightSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        method = model.method,
        type = model.type,
        amount = model.amount,
      )
    }
  }
}
