/*
 * Converts a RelatedPerson.Communication model to and from a flat serializable form for
 * kotlinx.serialization. The primitive preferred is split into a plain Boolean value and a
 * separate _preferred Element, matching how FHIR JSON carries a primitive's value apart from its
 * id and extensions. toModel rejoins the two and turns absent lists into empty ones, and fromModel
 * reverses both steps.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.RelatedPerson
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * language has no default, so decoding fails when the field is missing.
 */
@Serializable
public data class RelatedPersonCommunicationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var language: CodeableConcept,
    var preferred: kotlin.Boolean? = null,
    var _preferred: Element? = null,
) {
    /**
     * Boolean.of receives both halves of preferred and rebuilds the single primitive.
     */
    public fun toModel(): RelatedPerson.Communication =
        RelatedPerson.Communication(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            language = language,
            preferred = dev.ohs.fhir.model.r4b.Boolean.of(preferred, _preferred),
        )

    public companion object {
        // Empty lists become null, and a null model.preferred leaves both preferred and _preferred
        // null.
        public fun fromModel(model: RelatedPerson.Communication): RelatedPersonCommunicationSurrogate =
            RelatedPersonCommunicationSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                language = model.language,
                preferred = model.preferred?.value,
                _preferred = model.preferred?.toElement(),
            )
    }
}
