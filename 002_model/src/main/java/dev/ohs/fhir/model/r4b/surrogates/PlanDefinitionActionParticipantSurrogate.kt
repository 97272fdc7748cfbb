/*
 * Converts PlanDefinition.Action.Participant to and from a flat serializable form for
 * kotlinx.serialization. fromModel flattens the model, and toModel rebuilds it; the type
 * enumeration is split into its code string and a separate _type Element.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PlanDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PlanDefinitionActionParticipantSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var type: String? = null,
    var _type: Element? = null,
    @Serializable(CodeableConceptSerializer::class) var role: CodeableConcept? = null,
) {
    /**
     * The type code must be present, since the non-null assertion throws otherwise; it is resolved
     * with fromCode and rejoined with _type through Enumeration.of.
     */
    fun toModel(): PlanDefinition.Action.Participant =
        PlanDefinition.Action.Participant(
            id = this.id,
            extension = this.extension ?: emptyList(),
            modifierExtension = this.modifierExtension ?: emptyList(),
            type =
                Enumeration.of(
                    PlanDefinition.ActionParticipantType.fromCode(this.type!!),
                    this._type,
                ),
            role = this.role,
        )

    companion object {
        // Empty extension lists become null, so they are left out when serialized, and toModel
        // turns null back into an empty list, so the round trip keeps them empty.
        fun fromModel(model: PlanDefinition.Action.Participant): PlanDefinitionActionParticipantSurrogate =
            PlanDefinitionActionParticipantSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                type = model.type.value?.code,
                _type = model.type.toElement(),
                role = model.role,
            )
    }
}
