/*
 * Holds the JSON shape of a medicinal product's manufacturing business operation for
 * kotlinx.serialization and converts it to and from the model class. The date primitive is split
 * the FHIR JSON way: its value goes in effectiveDate and its sibling element goes in
 * _effectiveDate. Decoding fills this class first, and toModel then builds the model. Encoding
 * runs fromModel first, and the serializer then writes the result.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.MedicinalProduct
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON decodes without error.
 */
@Serializable
internal data class MedicinalProductManufacturingBusinessOperationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var operationType: CodeableConcept? = null,
    @Serializable(with = IdentifierSerializer::class)
    var authorisationReferenceNumber: Identifier? = null,
    var effectiveDate: String? = null,
    var _effectiveDate: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var confidentialityIndicator: CodeableConcept? = null,
    var manufacturer: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    @Serializable(with = ReferenceSerializer::class)
    var regulator: Reference? = null
) {
    /**
     * Null lists become empty lists, so the model never holds null for extension,
     * modifierExtension or manufacturer. The date is rebuilt by passing the parsed string and its
     * _effectiveDate element to DateTime.of.
     */
    fun toModel(): MedicinalProduct.ManufacturingBusinessOperation {
        return MedicinalProduct.ManufacturingBusinessOperation(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            operationType = operationType,
            authorisationReferenceNumber = authorisationReferenceNumber,
            effectiveDate = DateTime.of(FhirDateTime.fromString(effectiveDate), _effectiveDate),
            confidentialityIndicator = confidentialityIndicator,
            manufacturer = manufacturer ?: listOf(),
            regulator = regulator
        )
    }

    companion object {
        /**
         * Empty lists become null. For example, manufacturer = [] is stored as null, and toModel
         * turns it back into []. A null effectiveDate leaves both date fields null.
         */
        fun fromModel(model: MedicinalProduct.ManufacturingBusinessOperation): MedicinalProductManufacturingBusinessOperationSurrogate {
            return MedicinalProductManufacturingBusinessOperationSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                operationType = model.operationType,
                authorisationReferenceNumber = model.authorisationReferenceNumber,
                effectiveDate = model.effectiveDate?.value?.toString(),
                _effectiveDate = model.effectiveDate?.toElement(),
                confidentialityIndicator = model.confidentialityIndicator,
                manufacturer = model.manufacturer.ifEmpty { null },
                regulator = model.regulator,
            )
        }
    }
}
