/*
 * Converts an ImplementationGuide.Manifest.Resource to and from a flat form that
 * kotlinx.serialization can encode. fromModel stores empty extension lists as null and splits
 * relativePath into a string and an Element, and toModel reverses both steps.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ImplementationGuide
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Url
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ImplementationGuideManifestResourceExampleSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * reference has no default, so decoding fails when it is absent, while every other property may be
 * missing; relativePath and _relativePath together hold one Url.
 */
@Serializable
public data class ImplementationGuideManifestResourceSurrogate(
    public var id: String? = null,
    public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = ReferenceSerializer::class)
    public var reference: Reference,
    @Serializable(with = ImplementationGuideManifestResourceExampleSerializer::class)
    public var example: ImplementationGuide.Manifest.Resource.Example? = null,
    public var relativePath: String? = null,
    public var _relativePath: Element? = null,
) {
    /**
     * Absent extension lists become empty lists, so a model with empty lists survives a round
     * trip; Url.of rebuilds relativePath from the string and its Element.
     */
    public fun toModel(): ImplementationGuide.Manifest.Resource =
        ImplementationGuide.Manifest.Resource(
            id = this.id,
            extension = this.extension ?: emptyList(),
            modifierExtension = this.modifierExtension ?: emptyList(),
            reference = this.reference,
            example = this.example,
            relativePath = Url.of(this.relativePath, this._relativePath),
        )

    public companion object {
        // A null relativePath leaves both relativePath and _relativePath null.
        public fun fromModel(model: ImplementationGuide.Manifest.Resource): ImplementationGuideManifestResourceSurrogate =
            ImplementationGuideManifestResourceSurrogate(
                id = model.id,
                // empty lists are stored as absent
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                reference = model.reference,
                example = model.example,
                relativePath = model.relativePath?.value,
                _relativePath = model.relativePath?.toElement(),
            )
    }
}
