/*
 * Converts between the ClaimResponse.Payment model and a flat serializable form in which the date
 * is carried as two fields: its text value in date and its element metadata (id and extensions) in
 * _date. Deserialization fills this surrogate and then calls toModel, which rebuilds the combined
 * Date. Serialization goes the other way through fromModel. Because type and amount have no
 * defaults, kotlinx.serialization treats them as required and rejects input that lacks either.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClaimResponse
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Date
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDate
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * A surrogate class for the ClaimResponse.Payment data model class. The surrogate class is added to enable
 * deserialization of some properties that have in-line primitive extensions.
 *
 * @see <a target="_blank" href="https://www.hl7.org/fhir/claimresponse-definitions.html#ClaimResponse.payment">FHIR
 *   Specification</a>
 * @see ClaimResponse.Payment
 * @see <a target="_blank" href="https://github.com/Kotlin/kotlinx.serialization/blob/master/docs/serializers.md#composite-serializer-via-surrogate">Surrogate
 *   Serializer Documentation</a>
 */
@Serializable
internal data class ClaimResponsePaymentSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
    @Serializable(with = MoneySerializer::class) var adjustment: Money? = null,
    @Serializable(with = CodeableConceptSerializer::class) var adjustmentReason: CodeableConcept? = null,
    var date: String? = null,
    var _date: Element? = null,
    @Serializable(with = MoneySerializer::class) var amount: Money,
    @Serializable(with = IdentifierSerializer::class) var identifier: Identifier? = null
) {
    /**
     * Null extension lists become empty lists, so the model never holds null lists. The date
     * string is parsed by FhirDate.fromString and joined with _date by Date.of, so an
     * extension-only date can still be rebuilt from _date alone.
     */
    fun toModel() =
        ClaimResponse.Payment(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            type = type,
            adjustment = adjustment,
            adjustmentReason = adjustmentReason,
            date = Date.of(FhirDate.fromString(date), _date),
            amount = amount,
            identifier = identifier
        )

    companion object {
        // Empty extension lists are stored as null, so a model built from null lists keeps them
        // null after a round trip. A null model date leaves both date and _date null. Otherwise
        // the value goes into date as text and its metadata into _date.
        fun fromModel(model: ClaimResponse.Payment) =
            ClaimResponsePaymentSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                type = model.type,
                adjustment = model.adjustment,
                adjustmentReason = model.adjustmentReason,
                date = model.date?.value?.toString(),
                _date = model.date?.toElement(),
                amount = model.amount,
                identifier = model.identifier
            )
    }
}
