/*
 * Converts a FHIR R4B property value between two forms: a flat serializable form with one nullable
 * field per alternative type, and the model's `AdministrableProductDefinition.Property.Value`.
 * Date and boolean alternatives are split into a raw primitive field and an underscore-prefixed
 * `Element` field. `toModel` recombines these parts and hands every alternative to `Value.from`;
 * `fromModel` reads each alternative back through the model's `as*` accessors.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AdministrableProductDefinition
import dev.ohs.fhir.model.r4b.Attachment
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * The nested object fields use their own explicit serializers. The date travels as a plain string.
 */
@Serializable
data class AdministrableProductDefinitionPropertyValueSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var valueCodeableConcept: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class)
  var valueQuantity: Quantity? = null,
  var valueDate: String? = null,
  var _valueDate: Element? = null,
  var valueBoolean: Boolean? = null,
  var _valueBoolean: Element? = null,
  @Serializable(with = AttachmentSerializer::class)
  var valueAttachment: Attachment? = null
) {
  
  /**
   * The `!!` turns a null result from `from` into a `NullPointerException`. The date string is
   * parsed with `FhirDate.fromString` before being paired with its `Element`.
   */
  fun toModel(): AdministrableProductDefinition.Property.Value = AdministrableProductDefinition.Property.Value.from(
    
          codeableConceptValue =  valueCodeableConcept,
          quantityValue =  valueQuantity,
          dateValue =  Date.of( 
                                FhirDate.fromString(valueDate),
                                _valueDate ), 
          booleanValue =  dev.ohs.fhir.model.r4b.Boolean.of( 
                                valueBoolean,
                                _valueBoolean ), 
          attachmentValue =  valueAttachment 
        )!!
  
  
  companion object {
    
    /**
     * Safe calls leave a field null whenever its `as*` accessor or a nested value yields null. The
     * date is written back with `toString` so `toModel` can parse it again.
     */
    fun fromModel(model: AdministrableProductDefinition.Property.Value): AdministrableProductDefinitionPropertyValueSurrogate = AdministrableProductDefinitionPropertyValueSurrogate(
        valueCodeableConcept =  model.asCodeableConcept()?.value,
        valueQuantity =  model.asQuantity()?.value,
        valueDate =  model.asDate()?.value?.value?.toString(),
        _valueDate =  model.asDate()?.value?.toElement(),
        valueBoolean =  model.asBoolean()?.value?.value,
        _valueBoolean =  model.asBoolean()?.value?.toElement(),
        valueAttachment =  model.asAttachment()?.value
      )
      
  }
}
