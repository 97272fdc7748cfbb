/*
 * Holds the serialized shape of ExplanationOfBenefit.SupportingInfo, with conversion in both
 * directions between it and the model. The model's sequence, a PositiveInt, is stored here as a
 * bare Int plus an Element under _sequence, following the FHIR JSON convention for a primitive's
 * id and extensions. Lists are nullable here but non-null in the model. The timing and value
 * choice types are encoded by their own dedicated serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExplanationOfBenefitSupportingInfoTimingSerializer
import dev.ohs.fhir.model.r5.serializers.ExplanationOfBenefitSupportingInfoValueSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * Every property except category has a default, so decoding fails when category is absent from the
 * input.
 */
@Serializable
internal data class ExplanationOfBenefitSupportingInfoSurrogate internal constructor(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class)
      Extension>? = null,
  public var sequence: Int? = null,
  public var _sequence: Element? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var category: CodeableConcept,
  @Serializable(CodeableConceptSerializer::class)
  public var code: CodeableConcept? = null,
  @Serializable(ExplanationOfBenefitSupportingInfoTimingSerializer::class)
  public var timing: ExplanationOfBenefit.SupportingInfo.Timing? = null,
  @Serializable(ExplanationOfBenefitSupportingInfoValueSerializer::class)
  public var `value`: ExplanationOfBenefit.SupportingInfo.Value? = null,
  @Serializable(CodingSerializer::class)
  public var reason: Coding? = null,
) {
  /**
   * Null lists become empty lists. PositiveInt.of merges the number with its _sequence element,
   * and the !! throws if that call returns null, so decoding stops here when no sequence is
   * produced.
   */
  public fun toModel(): ExplanationOfBenefit.SupportingInfo = ExplanationOfBenefit.SupportingInfo(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      category = category,
      code = code,
      timing = timing,
      `value` = `value`,
      reason = reason,
  )

  public companion object {
    // The reverse of toModel: empty lists become null, and sequence is split back into its value
    // and Element, so a round trip keeps empty lists empty.
    public fun fromModel(model: ExplanationOfBenefit.SupportingInfo):
        ExplanationOfBenefitSupportingInfoSurrogate = ExplanationOfBenefitSupportingInfoSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        category = model.category,
        code = model.code,
        timing = model.timing,
        `value` = model.`value`,
        reason = model.reason,
    )
  }
}
