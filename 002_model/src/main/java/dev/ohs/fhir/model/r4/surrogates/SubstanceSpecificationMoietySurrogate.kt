/*
 * Converts a SubstanceSpecification moiety between its model form and a flat, kotlinx-serializable
 * surrogate. Each string property appears twice, as a plain value and as an underscore-prefixed
 * Element. fromModel flattens a model for encoding, and toModel rebuilds the model after decoding.
 * Nested types are handled by the serializers named on each field.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.SubstanceSpecification
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceSpecificationMoietyAmountSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a property missing from the input decodes as null instead of
 * failing.
 */
@Serializable
internal data class SubstanceSpecificationMoietySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var role: CodeableConcept? = null,
  @Serializable(IdentifierSerializer::class) var identifier: Identifier? = null,
  var name: String? = null,
  var _name: Element? = null,
  @Serializable(CodeableConceptSerializer::class) var stereochemistry: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class) var opticalActivity: CodeableConcept? = null,
  var molecularFormula: String? = null,
  var _molecularFormula: Element? = null,
  @Serializable(SubstanceSpecificationMoietyAmountSerializer::class)
  var amount: SubstanceSpecification.Moiety.Amount? = null,
) {
  /**
   * Null extension lists become empty lists, and each value and underscore Element pair is merged
   * back into one string through String.of.
   */
  fun toModel(): SubstanceSpecification.Moiety =
    SubstanceSpecification.Moiety(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      role,
      identifier,
      dev.ohs.fhir.model.r4.String.of(name, _name),
      stereochemistry,
      opticalActivity,
      dev.ohs.fhir.model.r4.String.of(molecularFormula, _molecularFormula),
      amount,
    )

  companion object {
    // Empty extension lists become null so they are left out when encoded. A moiety with no
    // extensions gives null here, and toModel turns that back into an empty list.
    fun fromModel(model: SubstanceSpecification.Moiety): SubstanceSpecificationMoietySurrogate =
      SubstanceSpecificationMoietySurrogate(
        model.id,
        model.extension.takeIf { it.isNotEmpty() },
        model.modifierExtension.takeIf { it.isNotEmpty() },
        model.role,
        model.identifier,
        model.name?.value,
        model.name?.toElement(),
        model.stereochemistry,
        model.opticalActivity,
        model.molecularFormula?.value,
        model.molecularFormula?.toElement(),
        model.amount,
      )
  }
}
