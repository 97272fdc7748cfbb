/*
 * Holds Claim.SupportingInfo in a flat, serializable shape and converts it to and from the model.
 * On decoding, the listed field serializers fill this class and toModel then builds the model. On
 * encoding, fromModel fills it from the model. The sequence travels as two fields, a plain Int in
 * sequence and its Element in _sequence, which are joined back into one PositiveInt. Extension
 * lists may be null here but are never null in the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Claim
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.serializers.ClaimSupportingInfoTimingSerializer
import dev.ohs.fhir.model.r4b.serializers.ClaimSupportingInfoValueSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * category has no default, so decoding input that lacks it fails; every other field may be absent.
 */
@Serializable
public data class ClaimSupportingInfoSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var sequence: Int? = null,
  public var _sequence: Element? = null,
  /**
   * The type of supporting information.
   */
  @Serializable(with = CodeableConceptSerializer::class)
  public var category: CodeableConcept,
  /**
   * Type of information.
   */
  @Serializable(with = CodeableConceptSerializer::class)
  public var code: CodeableConcept? = null,
  /**
   * When it occurred.
   */
  @Serializable(with = ClaimSupportingInfoTimingSerializer::class)
  public var timing: Claim.SupportingInfo.Timing? = null,
  /**
   * Data to be provided.
   */
  @Serializable(with = ClaimSupportingInfoValueSerializer::class)
  public var value: Claim.SupportingInfo.Value? = null,
  /**
   * Explanation for the information.
   */
  @Serializable(with = CodeableConceptSerializer::class)
  public var reason: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists. The !! makes this throw if PositiveInt.of returns
   * null for the given sequence and _sequence.
   */
  fun toModel(): Claim.SupportingInfo {
    return Claim.SupportingInfo(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      sequence = PositiveInt.of (value = this.sequence, element = this._sequence)!!,
      category = this.category,
      code = this.code,
      timing = this.timing,
      value = this.value,
      reason = this.reason,
    )
  }

  companion object {
    fun fromModel(model: Claim.SupportingInfo): ClaimSupportingInfoSurrogate {
      // Empty lists are stored as null, the reverse of toModel, so a round trip leaves them empty.
      // sequence is split into its raw value and its Element.
      return ClaimSupportingInfoSurrogate(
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
}
