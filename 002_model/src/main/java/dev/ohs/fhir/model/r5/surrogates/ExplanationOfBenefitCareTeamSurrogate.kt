/*
 * Converts an explanation-of-benefit care team between its serialized shape and its model class.
 * kotlinx.serialization reads or writes the flat surrogate, toModel rebuilds the model from it,
 * and fromModel flattens a model back into it. The primitive fields sequence and responsible
 * travel as a raw value next to an optional Element, and the primitive types' of factories join
 * the two halves again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean as Boolean_
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Surrogate for [ExplanationOfBenefit.CareTeam] - scalar primitives are decomposed into a value and
 * an [Element] part; complex fields are nested. [provider] is the only required field.
 */
@Serializable
internal data class ExplanationOfBenefitCareTeamSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  val sequence: Int? = null,
  val _sequence: Element? = null,
  @Serializable(ReferenceSerializer::class) val provider: Reference,
  val responsible: Boolean? = null,
  val _responsible: Element? = null,
  @Serializable(CodeableConceptSerializer::class) val role: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class)
  val specialty: CodeableConcept? = null,
) {
  /**
   * Absent extension lists become empty lists, so the model never holds null lists. The !! makes
   * this call throw NullPointerException whenever PositiveInt.of returns null. A null from
   * Boolean_.of just leaves responsible unset.
   */
  fun toModel(): ExplanationOfBenefit.CareTeam =
    ExplanationOfBenefit.CareTeam(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      provider = provider,
      responsible = Boolean_.of(responsible, _responsible),
      role = role,
      specialty = specialty,
    )

  companion object {
    // Reverses toModel: empty extension lists are written as null so the serializer can drop them.
    // A missing responsible nulls both its value and its Element half, while sequence is read
    // without a null check.
    fun fromModel(model: ExplanationOfBenefit.CareTeam): ExplanationOfBenefitCareTeamSurrogate =
      ExplanationOfBenefitCareTeamSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        provider = model.provider,
        responsible = model.responsible?.value,
        _responsible = model.responsible?.toElement(),
        role = model.role,
        specialty = model.specialty,
      )
  }
}
