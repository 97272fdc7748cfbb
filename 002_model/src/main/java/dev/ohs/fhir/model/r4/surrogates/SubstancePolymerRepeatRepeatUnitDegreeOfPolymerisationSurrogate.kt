/*
 * Maps a substance polymer's degree-of-polymerisation element between its serialized form and the
 * model class. Deserialized data becomes a model through toModel, and a model becomes serializable
 * data through fromModel, with the two differing only in how absent extension lists are
 * represented.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstanceAmount
import dev.ohs.fhir.model.r4.SubstancePolymer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceAmountSerializer
import kotlinx.serialization.Serializable

/**
 * Each field reads through its named serializer, and any field missing from the input stays null.
 */
@Serializable
public data class SubstancePolymerRepeatRepeatUnitDegreeOfPolymerisationSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var degree: CodeableConcept? = null,
    @Serializable(with = SubstanceAmountSerializer::class)
    public var amount: SubstanceAmount? = null,
) {
    /**
     * A null extension list becomes an empty list because the model takes non-null lists. The id,
     * degree and amount fields pass through unchanged, including nulls.
     */
    public fun toModel(): SubstancePolymer.Repeat.RepeatUnit.DegreeOfPolymerisation =
        SubstancePolymer.Repeat.RepeatUnit.DegreeOfPolymerisation(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
                degree = degree,
            amount = amount,
    )


    public companion object {
        public fun
        // This reverses toModel by turning an empty list into null, so a surrogate with null
        // extension lists round-trips back to null.
        fromModel(model: SubstancePolymer.Repeat.RepeatUnit.DegreeOfPolymerisation):
                SubstancePolymerRepeatRepeatUnitDegreeOfPolymerisationSurrogate =
            SubstancePolymerRepeatRepeatUnitDegreeOfPolymerisationSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                degree = model.degree,
                amount = model.amount,
        )
    }
}
