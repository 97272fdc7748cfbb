/*
 * Holds a characteristic's Instances choice as two nullable fields, Quantity or Range, for
 * serialization with the named serializers. fromModel fills the fields from the model's accessors,
 * and toModel passes both fields to Instances.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.EvidenceVariable
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EvidenceVariableCharacteristicInstancesSurrogate(
  @Serializable(QuantitySerializer::class) var instancesQuantity: Quantity? = null,
  @Serializable(RangeSerializer::class) var instancesRange: Range? = null,
) {
  /**
   * Throws NullPointerException through `!!` if Instances.from returns null for these two fields.
   */
  fun toModel() = EvidenceVariable.Characteristic.Instances.from(instancesQuantity, instancesRange)!!

  companion object {
    fun fromModel(model: EvidenceVariable.Characteristic.Instances): EvidenceVariableCharacteristicInstancesSurrogate {
      return EvidenceVariableCharacteristicInstancesSurrogate(
        instancesQuantity = model.asQuantity()?.value, instancesRange = model.asRange()?.value
      )
    }
  }
}
