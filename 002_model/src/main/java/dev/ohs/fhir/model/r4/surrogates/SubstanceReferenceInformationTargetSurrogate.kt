/*
 * Converts between the SubstanceReferenceInformation.Target model and a flat, serializable form
 * that kotlinx.serialization reads and writes. Each surrogate property is nullable, and nested
 * types use the serializers named in their annotations. toModel turns any missing list into an
 * empty one. fromModel turns any empty list back into null. A list that is empty or absent
 * therefore round-trips as an empty list in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.SubstanceReferenceInformation
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceReferenceInformationTargetAmountSerializer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still builds an object when any key is missing.
 */
@Serializable
data class SubstanceReferenceInformationTargetSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class) var target: Identifier? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var interaction: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var organism: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class) var organismType: CodeableConcept? = null,
  @Serializable(with = SubstanceReferenceInformationTargetAmountSerializer::class) var amount: SubstanceReferenceInformation.Target.Amount? = null,
  @Serializable(with = CodeableConceptSerializer::class) var amountType: CodeableConcept? = null,
  var source: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  /**
   * Non-list fields are copied across unchanged, and a null list becomes emptyList(), so the model
   * never holds a null list; for example, source = null yields source = [].
   */
  fun toModel(): SubstanceReferenceInformation.Target =
    SubstanceReferenceInformation.Target(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      target = target,
      type = type,
      interaction = interaction,
      organism = organism,
      organismType = organismType,
      amount = amount,
      amountType = amountType,
      source = source ?: emptyList(),
    )

  companion object {
    // This is the inverse of toModel: takeIf maps an empty list to null, so a model with source =
    // [] produces a surrogate with source = null, and toModel restores it as [].
    fun fromModel(model: SubstanceReferenceInformation.Target): SubstanceReferenceInformationTargetSurrogate =
      SubstanceReferenceInformationTargetSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        target = model.target,
        type = model.type,
        interaction = model.interaction,
        organism = model.organism,
        organismType = model.organismType,
        amount = model.amount,
        amountType = model.amountType,
        source = model.source.takeIf { it.isNotEmpty() },
      )
  }
}
