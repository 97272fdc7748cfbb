/*
 * Converts a packaged product property value, which holds one of several alternative types, to and
 * from a flat serializable form with one optional field per alternative. fromModel reads each
 * alternative through its as accessor, and toModel hands every field back to the model's from
 * factory. Date and boolean alternatives are split into a primitive field plus an
 * underscore-prefixed Element field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.PackagedProductDefinition
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class PackagedProductDefinitionPackagePropertyValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var valueQuantity: Quantity? = null,
  var valueDate: String? = null,
  var _valueDate: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(with = AttachmentSerializer::class) var valueAttachment: Attachment? = null,
) {
  companion object {
    /**
     * The date is stored as the text of its inner FhirDate value, and its element part goes
     * separately into _valueDate.
     */
    fun fromModel(model: PackagedProductDefinition.Package.Property.Value) =
      PackagedProductDefinitionPackagePropertyValueSurrogate(
        valueCodeableConcept = model.asCodeableConcept()?.value,
        valueQuantity = model.asQuantity()?.value,
        valueDate = model.asDate()?.value?.value?.toString(),
        _valueDate = model.asDate()?.value?.toElement(),
        valueBoolean = model.asBoolean()?.value?.value,
        _valueBoolean = model.asBoolean()?.value?.toElement(),
        valueAttachment = model.asAttachment()?.value,
      )
  }

  /**
   * Date.of and Boolean.of are built from the primitive and element fields together, and the `!!`
   * throws NullPointerException if from returns null.
   */
  fun toModel() =
    PackagedProductDefinition.Package.Property.Value.from(
      codeableConceptValue = valueCodeableConcept,
      quantityValue = valueQuantity,
      dateValue =
        Date.of(
          value = FhirDate.fromString(value = valueDate),
          element = _valueDate,
        ),
      booleanValue =
        dev.ohs.fhir.model.r4b.Boolean.of(
          value = valueBoolean,
          element = _valueBoolean,
        ),
      attachmentValue = valueAttachment,
    )!!
}
