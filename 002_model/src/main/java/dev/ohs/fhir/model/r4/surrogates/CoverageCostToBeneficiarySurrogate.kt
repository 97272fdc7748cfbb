package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Coverage.CostToBeneficiary
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.CoverageCostToBeneficiaryExceptionSerializer
import dev.ohs.fhir.model.r4.serializers.CoverageCostToBeneficiaryValueSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Some services are subject to cost sharing in the form of copays or coinsurance or deductibles. If
 * cost sharing applies to the services being covered under this coverage, this provide identifies
 * the amount to be paid and any exceptions for services.
 */
@Serializable
public data class CoverageCostToBeneficiarySurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class) public var type: CodeableConcept? = null,
    @Serializable(with = CoverageCostToBeneficiaryValueSerializer::class)
    public var value: CostToBeneficiary.Value,
    public var exception:
        List<@Serializable(with = CoverageCostToBeneficiaryExceptionSerializer::class) CostToBeneficiary.Exception>? =
        null,
) {
    /**
     * Converts to the model, turning null extension, modifierExtension and exception lists into
     * empty lists, so the model never holds null for them. The id and type are passed through
     * unchanged and may stay null. The value is non-null here, so input without it cannot be
     * decoded into this surrogate.
     */
    public fun toModel(): CostToBeneficiary =
        CostToBeneficiary(
            id,
            extension.orEmpty(),
            modifierExtension.orEmpty(),
            type,
            value,
            exception.orEmpty()
        )

    public companion object {
        /**
         * Reverses toModel by turning empty lists back into null, so an empty list and an absent
         * one look the same in the surrogate. A round trip through both methods keeps the content
         * but not that difference: a model with no exceptions comes back with an empty list.
         */
        public fun fromModel(model: CostToBeneficiary): CoverageCostToBeneficiarySurrogate =
            CoverageCostToBeneficiarySurrogate(
                model.id,
                if (model.extension.isNotEmpty()) model.extension else null,
                if (model.modifierExtension.isNotEmpty()) model.modifierExtension
                else null,
                model.type,
                model.value,
                if (model.exception.isNotEmpty()) model.exception else null
            )
    }
}
