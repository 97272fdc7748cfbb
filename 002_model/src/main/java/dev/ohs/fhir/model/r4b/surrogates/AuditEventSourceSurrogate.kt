/*
 * Converts an AuditEvent.Source to and from a flat serializable form, where the site value and its
 * element data sit in separate fields, site and _site. toModel and fromModel are inverses, except
 * that null and empty lists both come back from the model as empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AuditEvent
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class AuditEventSourceSurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    public var site: String? = null,
    public var _site: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    public var observer: Reference,
    public var type: List<Coding>? = null,
) {
    /**
     * Absent lists become empty lists, and site is rebuilt from the site and _site pair.
     */
    public fun toModel(): AuditEvent.Source =
        AuditEvent.Source(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            site = dev.ohs.fhir.model.r4b.String.of(site, _site),
            observer = observer,
            type = type ?: emptyList(),
        )

    public companion object {
        // Empty lists become null, and site is split into its value and its element data.
        public fun fromModel(model: AuditEvent.Source): AuditEventSourceSurrogate =
            AuditEventSourceSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                site = model.site?.value,
                _site = model.site?.toElement(),
                observer = model.observer,
                type = model.type.ifEmpty { null },
            )
    }
}
