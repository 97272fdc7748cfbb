/*
 * Converts a substance-definition property value, which holds one of several types, to and from a
 * flat serializable form that gives each type its own field. Dates and booleans are split into a
 * primitive field plus an underscore-prefixed Element field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.SubstanceDefinition
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

@Serializable
public data class SubstanceDefinitionPropertyValueSurrogate(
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
  /**
   * Rebuilds the value by passing every candidate field to Value.from, and parses the date text
   * with FhirDate.fromString first; the !! throws a NullPointerException if from returns null.
   */
  public fun toModel(): SubstanceDefinition.Property.Value =
      SubstanceDefinition.Property.Value.from(
      valueCodeableConcept,
      valueQuantity,
      Date.of(FhirDate.fromString(valueDate), _valueDate),
      dev.ohs.fhir.model.r4b.Boolean.of(valueBoolean, _valueBoolean),
      valueAttachment,
    )!!

  public companion object {
    /**
     * Each asX accessor is null-safe chained, so any accessor returning null leaves its fields
     * null; the date is stored through its toString form.
     */
    public fun fromModel(model: SubstanceDefinition.Property.Value): SubstanceDefinitionPropertyValueSurrogate =
        SubstanceDefinitionPropertyValueSurrogate(
      model.asCodeableConcept()?.value,
      model.asQuantity()?.value,
      model.asDate()?.value?.value?.toString(),
      model.asDate()?.value?.toElement(),
      model.asBoolean()?.value?.value,
      model.asBoolean()?.value?.toElement(),
      model.asAttachment()?.value,
    )
  }
}
