/*
 * Mirrors MedicinalProductAuthorization.Procedure as a kotlinx-serializable class and converts
 * between the two. toModel turns absent lists into empty lists, and fromModel turns empty lists
 * back into null, so the model never sees null lists and the surrogate never holds empty ones.
 * Each field's serializer is picked by annotation, and application nests further Procedure values.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.MedicinalProductAuthorization
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductAuthorizationProcedureDateSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductAuthorizationProcedureSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so decoding input that lacks it fails with a missing-field error
 * instead of producing a Procedure.
 */
@Serializable
data class MedicinalProductAuthorizationProcedureSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    @Serializable(IdentifierSerializer::class)
    var identifier: Identifier? = null,
    @Serializable(CodeableConceptSerializer::class)
    var type: CodeableConcept,
    @Serializable(MedicinalProductAuthorizationProcedureDateSerializer::class)
    var date: MedicinalProductAuthorization.Procedure.Date? = null,
    var application: List<@Serializable(MedicinalProductAuthorizationProcedureSerializer::class) MedicinalProductAuthorization.Procedure>? = null
) {
    /**
     * For example, a decoded null extension becomes an empty list here; the other fields pass
     * through unchanged.
     */
    fun toModel(): MedicinalProductAuthorization.Procedure {
        return MedicinalProductAuthorization.Procedure(
            id = this.id,
            extension = this.extension ?: emptyList(),
            modifierExtension = this.modifierExtension ?: emptyList(),
            identifier = this.identifier,
            type = this.type,
            date = this.date,
            application = this.application ?: emptyList()
        )
    }

    companion object {
        /**
         * An empty model list comes out as null, so null and empty lists look the same after a
         * round trip.
         */
        fun fromModel(model: MedicinalProductAuthorization.Procedure): MedicinalProductAuthorizationProcedureSurrogate {
            // Inside with(model), bare names read the model's properties, while the argument names
            // on the left are the surrogate's parameters.
            return with(model) {
                MedicinalProductAuthorizationProcedureSurrogate(
                    id = id,
                    extension = extension.takeIf { it.isNotEmpty() },
                    modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
                    identifier = identifier,
                    type = type,
                    date = date,
                    application = application.takeIf { it.isNotEmpty() }
                )
            }
        }
    }
}
