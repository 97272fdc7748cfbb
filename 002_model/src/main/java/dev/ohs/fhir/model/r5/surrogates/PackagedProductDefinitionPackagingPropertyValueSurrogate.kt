/*
 * Converts a packaging property value between the model's choice type and a flat serializable form
 * with one nullable field per possible variant. toModel rebuilds the date and boolean wrappers
 * from their raw parts and hands every candidate to Value.from. fromModel goes the other way,
 * querying each variant accessor in turn.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Date
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDate
import dev.ohs.fhir.model.r5.PackagedProductDefinition
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer

import kotlinx.serialization.Serializable

/**
 * Date and boolean are each split into a raw value and an underscore-prefixed Element, following
 * the FHIR JSON convention for primitive extensions.
 */
@Serializable
public data class PackagedProductDefinitionPackagingPropertyValueSurrogate(
    @Serializable(with = CodeableConceptSerializer::class) public var valueCodeableConcept: CodeableConcept? = null,
    @Serializable(with = QuantitySerializer::class) public var valueQuantity: Quantity? = null,
    public var valueDate: String? = null,
    public var _valueDate: Element? = null,
    public var valueBoolean: Boolean? = null,
    public var _valueBoolean: Element? = null,
    @Serializable(with = AttachmentSerializer::class) public var valueAttachment: Attachment? = null,
) {
    /**
     * The !! makes a null result from Value.from throw a NullPointerException rather than return
     * null.
     */
    public fun toModel(): PackagedProductDefinition.Packaging.Property.Value =
        PackagedProductDefinition.Packaging.Property.Value.from(
            valueCodeableConcept,
            valueQuantity,
            Date.of(
                FhirDate.fromString(valueDate),
                _valueDate
            ),
            dev.ohs.fhir.model.r5.Boolean.of(
                valueBoolean,
                _valueBoolean
            ),
            valueAttachment
        )!!

    public companion object {
        /**
         * Any variant whose accessor returns null leaves its fields null. The date is written as
         * text, so reading it back relies on FhirDate.fromString parsing that same text.
         */
        public fun fromModel(model: PackagedProductDefinition.Packaging.Property.Value):
                PackagedProductDefinitionPackagingPropertyValueSurrogate =
            PackagedProductDefinitionPackagingPropertyValueSurrogate(
                valueCodeableConcept = model.asCodeableConcept()?.value,
                valueQuantity = model.asQuantity()?.value,
                valueDate = model.asDate()?.value?.value?.toString(),
                _valueDate = model.asDate()?.value?.toElement(),
                valueBoolean = model.asBoolean()?.value?.value,
                _valueBoolean = model.asBoolean()?.value?.toElement(),
                valueAttachment = model.asAttachment()?.value,
            )
    }
}
