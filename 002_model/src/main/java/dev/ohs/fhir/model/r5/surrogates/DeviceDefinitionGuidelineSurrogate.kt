/*
 * Converts a device definition guideline between its model class and a flat serializable form. In
 * the flat form, each primitive text field is split into a value field and an underscore-prefixed
 * Element field. toModel rebuilds the model from those pairs. fromModel splits the model back into
 * them. Lists are null in the flat form when they have no items, and empty lists in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.RelatedArtifact
import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.RelatedArtifactSerializer
import dev.ohs.fhir.model.r5.serializers.UsageContextSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoded input that leaves out a field still builds an
 * instance. The list element types name explicit serializers for the model classes.
 */
@Serializable
public data class DeviceDefinitionGuidelineSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var useContext: List<@Serializable(with = UsageContextSerializer::class) UsageContext>? = null,
    public var usageInstruction: String? = null,
    public var _usageInstruction: Element? = null,
    public var relatedArtifact: List<@Serializable(with = RelatedArtifactSerializer::class) RelatedArtifact>? = null,
    public var indication: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    public var contraindication: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    public var warning: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    public var intendedUse: String? = null,
    public var _intendedUse: Element? = null,
) {
    /**
     * Each absent list becomes emptyList, because the model's list parameters take non-null lists.
     * Each text value and its underscore Element are passed together to the matching of factory,
     * which builds the model's Markdown or FHIR String.
     */
    public fun toModel(): DeviceDefinition.Guideline = DeviceDefinition.Guideline(
        id = this.id,
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        useContext = this.useContext ?: emptyList(),
        usageInstruction = Markdown.of(this.usageInstruction, this._usageInstruction),
        relatedArtifact = this.relatedArtifact ?: emptyList(),
        indication = this.indication ?: emptyList(),
        contraindication = this.contraindication ?: emptyList(),
        warning = this.warning ?: emptyList(),
        intendedUse = dev.ohs.fhir.model.r5.String.of(this.intendedUse, this._intendedUse),
    )

    public companion object {
        // takeIf turns an empty list into null, so an empty warning list becomes warning = null.
        // toModel turns that null back into an empty list. A null model text field leaves both its
        // value and its Element null.
        public fun fromModel(model: DeviceDefinition.Guideline): DeviceDefinitionGuidelineSurrogate =
        DeviceDefinitionGuidelineSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            useContext = model.useContext.takeIf { it.isNotEmpty() },
            usageInstruction = model.usageInstruction?.value,
            _usageInstruction = model.usageInstruction?.toElement(),
            relatedArtifact = model.relatedArtifact.takeIf { it.isNotEmpty() },
            indication = model.indication.takeIf { it.isNotEmpty() },
            contraindication = model.contraindication.takeIf { it.isNotEmpty() },
            warning = model.warning.takeIf { it.isNotEmpty() },
            intendedUse = model.intendedUse?.value,
            _intendedUse = model.intendedUse?.toElement(),
        )
    }
}
