/*
 * Holds a characteristic's Duration choice as two nullable fields, Quantity or Range, so
 * kotlinx.serialization can encode it with the named serializers. fromModel splits a model into
 * these fields, and toModel rebuilds the model through Duration.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.EvidenceVariable
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EvidenceVariableCharacteristicDurationSurrogate(
  @Serializable(QuantitySerializer::class) var durationQuantity: Quantity? = null,
  @Serializable(RangeSerializer::class) var durationRange: Range? = null
) {
  /**
   * The `!!` throws NullPointerException if Duration.from returns null for this pair of fields.
   */
  fun toModel() = EvidenceVariable.Characteristic.Duration.from(durationQuantity, durationRange)!!

  companion object {
    fun fromModel(model: EvidenceVariable.Characteristic.Duration): EvidenceVariableCharacteristicDurationSurrogate {
      return EvidenceVariableCharacteristicDurationSurrogate(
        durationQuantity = model.asQuantity()?.value,
        durationRange = model.asRange()?.value,
      )
    }
  }
}
