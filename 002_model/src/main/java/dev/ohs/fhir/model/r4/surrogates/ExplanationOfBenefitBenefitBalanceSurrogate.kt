/*
 * Converts a benefit balance between its model type and a flat serializable form. Each primitive
 * field (excluded, name, description) is split into a plain value and an underscore-prefixed
 * Element. toModel joins each pair back into one model value, and fromModel splits them again.
 * Lists are stored as null when empty, so an absent list and an empty one are treated alike.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Boolean
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.String
import kotlinx.serialization.Serializable

/**
 * category has no default, so decoding needs it; every other property defaults to null, so a
 * missing key still decodes.
 */
@Serializable
internal data class ExplanationOfBenefitBenefitBalanceSurrogate(
    val id: kotlin.String? = null,
    val extension: kotlin.collections.List<Extension>? = null,
    val modifierExtension: kotlin.collections.List<Extension>? = null,
    val category: CodeableConcept,
    val excluded: kotlin.Boolean? = null,
    val _excluded: Element? = null,
    val name: kotlin.String? = null,
    val _name: Element? = null,
    val description: kotlin.String? = null,
    val _description: Element? = null,
    val network: CodeableConcept? = null,
    val unit: CodeableConcept? = null,
    val term: CodeableConcept? = null,
    val financial: kotlin.collections.List<ExplanationOfBenefit.BenefitBalance.Financial>? = null
) {
    /**
     * A null list becomes an empty list, so the model never holds a null collection. Boolean.of
     * and String.of merge each value with its Element.
     */
    fun toModel() = ExplanationOfBenefit.BenefitBalance(
        id = id,
        extension = extension ?: emptyList(),
        modifierExtension = modifierExtension ?: emptyList(),
        category = category,
        excluded = Boolean.of(excluded, _excluded),
        name = String.of(name, _name),
        description = String.of(description, _description),
        network = network,
        unit = unit,
        term = term,
        financial = financial ?: emptyList(),
    )

    companion object {
        // takeIf turns an empty list into null, so an empty list is written as absent and comes
        // back empty through toModel.
        fun fromModel(model: ExplanationOfBenefit.BenefitBalance) = ExplanationOfBenefitBenefitBalanceSurrogate(
            id = model.id,
            extension = model.extension.takeIf { value -> value.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { value -> value.isNotEmpty() },
            category = model.category,
            excluded = model.excluded?.value,
            _excluded = model.excluded?.toElement(),
            name = model.name?.value,
            _name = model.name?.toElement(),
            description = model.description?.value,
            _description = model.description?.toElement(),
            network = model.network,
            unit = model.unit,
            term = model.term,
            financial = model.financial.takeIf { value -> value.isNotEmpty() },
        )
    }
}
