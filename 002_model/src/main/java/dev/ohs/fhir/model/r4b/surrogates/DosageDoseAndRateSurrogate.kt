/*
 * Mirrors Dosage.DoseAndRate as a kotlinx-serializable class. fromModel builds it before encoding,
 * and toModel rebuilds the model after decoding, with each nested field encoded by the serializer
 * named on it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Dosage
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DosageDoseAndRateDoseSerializer
import dev.ohs.fhir.model.r4b.serializers.DosageDoseAndRateRateSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DosageDoseAndRateSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var type: CodeableConcept? = null,
    @Serializable(with = DosageDoseAndRateDoseSerializer::class)
    var dose: Dosage.DoseAndRate.Dose? = null,
    @Serializable(with = DosageDoseAndRateRateSerializer::class)
    var rate: Dosage.DoseAndRate.Rate? = null
) {
    /**
     * A missing extension list becomes an empty list, so the model never holds null there.
     */
    fun toModel() =
        Dosage.DoseAndRate(
            id = id,
            extension = extension ?: listOf(),
            type = type,
            dose = dose,
            rate = rate
        )

    companion object {
        // An empty extension list is stored as null to match the field's null default, and toModel
        // turns it back into an empty list, so both cases round-trip to empty.
        fun fromModel(model: Dosage.DoseAndRate) =
            DosageDoseAndRateSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                type = model.type,
                dose = model.dose,
                rate = model.rate
            )
    }
}
