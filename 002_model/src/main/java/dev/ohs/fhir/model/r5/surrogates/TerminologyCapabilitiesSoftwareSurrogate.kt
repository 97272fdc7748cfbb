/*
 * Converts between the TerminologyCapabilities.Software model and a flat serializable form that
 * splits each primitive into a raw value and an underscore-prefixed Element. toModel rebuilds the
 * model from these pairs, and fromModel splits the model apart again. Lists that are null here
 * become empty lists in the model, and empty model lists become null here.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.TerminologyCapabilities
import kotlinx.serialization.Serializable

/**
 * TerminologyCapabilitiesSoftwareSurrogate - Internal surrogate for Software
 * 
 * Software that is implementing this capability statement.
 * 
 * The TerminologyCapabilitiesSoftware type defines Software that is implementing this CapabilityStatement.
 * 
 */
@Serializable
public data class TerminologyCapabilitiesSoftwareSurrogate internal constructor(
    public var id: kotlin.String? = null,
    public var extension: kotlin.collections.List<dev.ohs.fhir.model.r5.Extension>? = null,
    public var modifierExtension: kotlin.collections.List<dev.ohs.fhir.model.r5.Extension>? = null,
    public var name: kotlin.String? = null,
    public var _name: dev.ohs.fhir.model.r5.Element? = null,
    public var version: kotlin.String? = null,
    public var _version: dev.ohs.fhir.model.r5.Element? = null,
) {
    /**
     * The !! makes name required: if String.of returns null for the name and _name pair,
     * conversion throws NullPointerException. Version stays optional and may be null.
     */
    public fun toModel(): TerminologyCapabilities.Software = TerminologyCapabilities.Software(
        id = id,
        extension = extension ?: kotlin.collections.emptyList(),
        modifierExtension = modifierExtension ?: kotlin.collections.emptyList(),
        name = String.of(name, _name)!!,
        version = String.of(version, _version),
    )

    public companion object {
        // Each primitive yields its value plus toElement(). A missing version leaves both version
        // and _version null, and empty extension lists are stored as null.
        public fun fromModel(model: TerminologyCapabilities.Software): TerminologyCapabilitiesSoftwareSurrogate =
            TerminologyCapabilitiesSoftwareSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                name = model.name.value,
                _name = model.name.toElement(),
                version = model.version?.value,
                _version = model.version?.toElement(),
            )
    }
}
