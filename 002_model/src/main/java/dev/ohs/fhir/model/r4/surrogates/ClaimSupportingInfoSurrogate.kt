/*
 * Converts a Claim SupportingInfo model to and from a flat serializable form. fromModel flattens
 * the model: empty extension lists become null, and the sequence splits into a raw Int plus the
 * Element from toElement(). toModel reverses this. Category is required, while code, timing, value
 * and reason pass through unchanged, with custom serializers for the timing and value choice
 * types.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Claim.SupportingInfo
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.serializers.ClaimSupportingInfoTimingSerializer
import dev.ohs.fhir.model.r4.serializers.ClaimSupportingInfoValueSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ClaimSupportingInfoSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var sequence: Int? = null,
  public var _sequence: Element? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var category: CodeableConcept,
  @Serializable(CodeableConceptSerializer::class)
  public var code: CodeableConcept? = null,
  @Serializable(ClaimSupportingInfoTimingSerializer::class)
  public var timing: SupportingInfo.Timing? = null,
  @Serializable(ClaimSupportingInfoValueSerializer::class)
  public var value: SupportingInfo.Value? = null,
  @Serializable(CodeableConceptSerializer::class)
  public var reason: CodeableConcept? = null,
) {
  public fun toModel(): SupportingInfo {
    val mId = id
    // orEmpty mirrors fromModel, which writes empty lists as null, so an absent list and an empty
    // list both come back as an empty list.
    val mExtension = extension.orEmpty()

    val mModifierExtension = modifierExtension.orEmpty()

    // If PositiveInt.of yields null, the !! throws a NullPointerException, so a surrogate whose
    // sequence cannot be rebuilt fails to convert.
    val mSequence = PositiveInt.of(sequence, _sequence)!!
    val mCategory = category
    val mCode = code
    val mTiming = timing
    val mValue = value
    val mReason = reason

    return SupportingInfo(
      id = mId,
      extension = mExtension,
      modifierExtension = mModifierExtension,
      sequence = mSequence,
      category = mCategory,
      code = mCode,
      timing = mTiming,
      value = mValue,
      reason = mReason,
    )
  }

  public companion object {
    /**
     * takeIf drops empty lists to null so they are left out of the serialized form rather than
     * written as empty arrays.
     */
    public fun fromModel(model: SupportingInfo): ClaimSupportingInfoSurrogate =
      ClaimSupportingInfoSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        category = model.category,
        code = model.code,
        timing = model.timing,
        value = model.value,
        reason = model.reason,
      )
  }
}
