/*
 * Holds a Claim.SupportingInfo in a flat shape that kotlinx.serialization can encode and decode,
 * with the positive-integer sequence split into a plain Int and a companion Element. fromModel
 * flattens a model before encoding, and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Claim
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.serializers.ClaimSupportingInfoTimingSerializer
import dev.ohs.fhir.model.r5.serializers.ClaimSupportingInfoValueSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Only category has no default, so decoding needs it present; every other property may be absent
 * and then stays null.
 */
@Serializable
internal data class ClaimSupportingInfoSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension:
    List<@Serializable(ExtensionSerializer::class) Extension>? =
    null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  @Serializable(CodeableConceptSerializer::class) var category: CodeableConcept,
  @Serializable(CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  @Serializable(ClaimSupportingInfoTimingSerializer::class)
  var timing: Claim.SupportingInfo.Timing? = null,
  @Serializable(ClaimSupportingInfoValueSerializer::class)
  var value: Claim.SupportingInfo.Value? = null,
  @Serializable(CodeableConceptSerializer::class) var reason: CodeableConcept? = null,
) {

  /**
   * Null extension lists become empty lists, and sequence with _sequence are joined back through
   * PositiveInt.of; the !! throws if that call returns null.
   */
  fun toModel(): Claim.SupportingInfo =
    Claim.SupportingInfo(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      PositiveInt.of(sequence, _sequence)!!,
      category,
      code,
      timing,
      value,
      reason,
    )

  companion object {
    // Empty extension lists are stored as null, so an empty list and a missing one both come back
    // from toModel as an empty list.
    fun fromModel(model: Claim.SupportingInfo) =
      ClaimSupportingInfoSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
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
