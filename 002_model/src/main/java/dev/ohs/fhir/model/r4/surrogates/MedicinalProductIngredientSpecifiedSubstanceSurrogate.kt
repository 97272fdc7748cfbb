package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductIngredient
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductIngredientSpecifiedSubstanceStrengthSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable form of a specified substance of a medicinal product ingredient.
 *
 * Empty lists of the model are stored as null and restored as empty lists.
 */
@Serializable
internal data class MedicinalProductIngredientSpecifiedSubstanceSurrogate(
  /** Unique id for inter-element referencing. */
  var id: String? = null,
  /** May be used to represent additional information that is not part of the basic definition of the element. */
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  /** May be used to represent additional information that is not part of the basic definition of the element and that modifies the understanding of the element in which it is contained. */
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  /** A code identifying the specified substance. */
  @Serializable(CodeableConceptSerializer::class)
  var code: CodeableConcept,
  /** The group the specified substance belongs to. */
  @Serializable(CodeableConceptSerializer::class)
  var group: CodeableConcept,
  /** Confidentiality level of the specified substance. */
  @Serializable(CodeableConceptSerializer::class)
  var confidentiality: CodeableConcept? = null,
  /** Strengths of the specified substance. */
  var strength: List<@Serializable(MedicinalProductIngredientSpecifiedSubstanceStrengthSerializer::class) MedicinalProductIngredient.SpecifiedSubstance.Strength>? =
      null,
) {
  /**
   * Every list that is null here becomes an empty list, so the model never holds a null list; code
   * and group are copied as they stand because they are required.
   */
  fun toModel(): MedicinalProductIngredient.SpecifiedSubstance =
      MedicinalProductIngredient.SpecifiedSubstance(
          id = this.id,
          extension = this.extension ?: listOf(),
          modifierExtension = this.modifierExtension ?: listOf(),
          code = this.code,
          group = this.group,
          confidentiality = this.confidentiality,
          strength = this.strength ?: listOf(),
      )


  /**
   * fromModel followed by toModel gives back an equal model, since empty and null lists meet again
   * as empty lists.
   */
  companion object {
    // Empty lists are written as null, and with the null defaults they may be left out of the
    // encoded form. A model with no strengths and one with strengths = [] therefore encode the
    // same way, and both decode to an empty list. Id and confidentiality stay null when absent,
    // because only lists are normalized.
    fun fromModel(model: MedicinalProductIngredient.SpecifiedSubstance):
        MedicinalProductIngredientSpecifiedSubstanceSurrogate =
        MedicinalProductIngredientSpecifiedSubstanceSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            code = model.code,
            group = model.group,
            confidentiality = model.confidentiality,
            strength = model.strength.takeIf { it.isNotEmpty() },
        )
  }
}
