/*
 * Mirrors SubstanceReferenceInformation.Target as a serializable class whose fields are all
 * nullable, so kotlinx.serialization can encode and decode it, with each nested value handled by
 * its own serializer. fromModel turns empty lists into null, and toModel turns null lists back
 * into empty lists. All other fields pass through unchanged in both directions. After a round
 * trip, a missing list and an empty list come back the same.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.SubstanceReferenceInformation
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceReferenceInformationTargetAmountSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding input that lacks a field leaves that field null
 * instead of failing.
 */
@Serializable
data class SubstanceReferenceInformationTargetSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var target: @Serializable(IdentifierSerializer::class) Identifier? = null,
  var type: @Serializable(CodeableConceptSerializer::class) CodeableConcept? = null,
  var interaction: @Serializable(CodeableConceptSerializer::class) CodeableConcept? = null,
  var organism: @Serializable(CodeableConceptSerializer::class) CodeableConcept? = null,
  var organismType: @Serializable(CodeableConceptSerializer::class) CodeableConcept? = null,
  var amount: @Serializable(SubstanceReferenceInformationTargetAmountSerializer::class) SubstanceReferenceInformation.Target.Amount? = null,
  var amountType: @Serializable(CodeableConceptSerializer::class) CodeableConcept? = null,
  var source: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
) {
  /**
   * Only the three list fields (extension, modifierExtension, source) are normalised, to
   * emptyList() when null. For example, source = null yields a Target with an empty source.
   * Single-valued fields, null included, are passed as they stand.
   */
  fun toModel(): SubstanceReferenceInformation.Target = SubstanceReferenceInformation.Target(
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
    // Each list is kept only if it has at least one element and is otherwise null, so
    // model.extension = [] gives extension = null and encodes as null, not as an empty array.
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
