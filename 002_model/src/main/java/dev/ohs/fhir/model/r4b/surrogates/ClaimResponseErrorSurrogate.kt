package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClaimResponse
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable form of [ClaimResponse.Error]; each sequence number is split into its value and its [Element] part.
 *
 * @property code An error code, from a specified code system, which details why the claim could not be adjudicated.
 */
@Serializable
public data class ClaimResponseErrorSurrogate(

    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,

    /** The sequence number of the line item submitted which contains the error. This value is omitted when the error is elsewhere. */
    var itemSequence: Int? = null,
    var _itemSequence: Element? = null,

    var detailSequence: Int? = null,
    var _detailSequence: Element? = null,

    var subDetailSequence: Int? = null,
    var _subDetailSequence: Element? = null,

    /** An error code, from a specified code system, which details why the claim could not be adjudicated. */
    @Serializable(CodeableConceptSerializer::class)
    var code: CodeableConcept,

    ) {
    /**
     * Missing extension lists become empty lists, so the model never holds null for them. Each
     * sequence number is rebuilt from its value and its Element part, whatever PositiveInt.of
     * returns when both are null.
     */
    fun toModel() = ClaimResponse.Error(
        id = this.id,
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        itemSequence = PositiveInt.of(itemSequence, _itemSequence),
        detailSequence = PositiveInt.of(detailSequence, _detailSequence),
        subDetailSequence = PositiveInt.of(subDetailSequence, _subDetailSequence),
        code = code,
    )

    /**
     * fromModel is the inverse of toModel, so a field added to one side must also be added to the
     * other.
     */
    companion object {
        // Empty extension lists are written as null, so a list that went in empty comes back from
        // toModel as empty again. Each sequence number is split into its plain value and its
        // Element part, and both are null when the model has no sequence number.
        fun fromModel(model: ClaimResponse.Error) = ClaimResponseErrorSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            itemSequence = model.itemSequence?.value,
            _itemSequence = model.itemSequence?.toElement(),
            detailSequence = model.detailSequence?.value,
            _detailSequence = model.detailSequence?.toElement(),
            subDetailSequence = model.subDetailSequence?.value,
            _subDetailSequence = model.subDetailSequence?.toElement(),
            code = model.code,
        )
    }
}
