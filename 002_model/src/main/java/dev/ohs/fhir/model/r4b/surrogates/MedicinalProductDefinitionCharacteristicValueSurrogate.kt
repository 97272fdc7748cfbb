/*
 * Holds a characteristic value as a flat serializable record with one nullable property per
 * variant type, so it can be encoded and converted to and from the model. fromModel fills only the
 * property matching the variant the model holds and leaves the rest null, while toModel hands
 * every property back to the model's from factory. Date and Boolean variants are split into a raw
 * primitive and an underscore-prefixed Element built from the same value.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.MedicinalProductDefinition
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

@Serializable
public data class MedicinalProductDefinitionCharacteristicValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  public var valueCodeableConcept: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class)
  public var valueQuantity: Quantity? = null,
  public var valueDate: String? = null,
  public var _valueDate: Element? = null,
  public var valueBoolean: Boolean? = null,
  public var _valueBoolean: Element? = null,
  @Serializable(with = AttachmentSerializer::class)
  public var valueAttachment: Attachment? = null,
) {
  public companion object {
    public fun fromModel(
      model: MedicinalProductDefinition.Characteristic.Value
    ): MedicinalProductDefinitionCharacteristicValueSurrogate =
      with(model) {
        MedicinalProductDefinitionCharacteristicValueSurrogate(
          asCodeableConcept()?.value,
          asQuantity()?.value,
          asDate()?.value?.value?.toString(),
          asDate()?.value?.toElement(),
          asBoolean()?.value?.value,
          asBoolean()?.value?.toElement(),
          asAttachment()?.value
        )
      }
  }

  public fun toModel(): MedicinalProductDefinition.Characteristic.Value =
    MedicinalProductDefinition.Characteristic.Value.from(
      valueCodeableConcept,
      valueQuantity,
      Date.of(FhirDate.fromString(valueDate), _valueDate),
      dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
      valueAttachment
    )!!
}
