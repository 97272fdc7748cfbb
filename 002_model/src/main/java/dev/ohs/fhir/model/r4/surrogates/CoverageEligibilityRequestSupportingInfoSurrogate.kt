/*
 * Converts CoverageEligibilityRequest.SupportingInfo to and from a flat serializable shape, where
 * each primitive is split into a raw value and an underscore-prefixed Element field. toModel
 * rebuilds the model and turns absent lists into empty ones. fromModel reverses this, turning
 * empty lists back into null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CoverageEligibilityRequest
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class CoverageEligibilityRequestSupportingInfoSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var sequence: Int? = null,
    var _sequence: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    var information: Reference,
    var appliesToAll: Boolean? = null,
    var _appliesToAll: Element? = null,
) {
    /**
     * Sequence is required: if PositiveInt.of returns null for the given value and element, the !!
     * throws a NullPointerException. Any other field may be absent without an error.
     */
    fun toModel() = CoverageEligibilityRequest.SupportingInfo(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        sequence = PositiveInt.of(sequence, _sequence)!!,
        information = information,
        appliesToAll = dev.ohs.fhir.model.r4.Boolean.of(appliesToAll, _appliesToAll),
    )

    companion object {
        // A null appliesToAll leaves both its value and its element null. Sequence is always read
        // because the model field is non-null.
        fun fromModel(model: CoverageEligibilityRequest.SupportingInfo): CoverageEligibilityRequestSupportingInfoSurrogate {
            return CoverageEligibilityRequestSupportingInfoSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                sequence = model.sequence.value,
                _sequence = model.sequence.toElement(),
                information = model.information,
                appliesToAll = model.appliesToAll?.value,
                _appliesToAll = model.appliesToAll?.toElement(),
            )
        }
    }
}
