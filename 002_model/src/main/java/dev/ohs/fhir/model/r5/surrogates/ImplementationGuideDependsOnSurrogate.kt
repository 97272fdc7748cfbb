/*
 * Converts an implementation guide dependency between a flat serializable form and the model's
 * ImplementationGuide.DependsOn. Each primitive travels as a raw string plus an
 * underscore-prefixed Element, which toModel joins through each primitive type's of factory and
 * fromModel splits again with value and toElement.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.ImplementationGuide
import dev.ohs.fhir.model.r5.Markdown
import kotlinx.serialization.Serializable

/**
 * Each underscore field pairs with the same-named string field and carries that primitive's
 * Element part.
 */
@Serializable
data class ImplementationGuideDependsOnSurrogate(
        var id: String? = null,
        var extension: List<Extension>? = null,
        var modifierExtension: List<Extension>? = null,
        var uri: String? = null,
        var _uri: Element? = null,
        var packageId: String? = null,
        var _packageId: Element? = null,
        var version: String? = null,
        var _version: Element? = null,
        var reason: String? = null,
        var _reason: Element? = null
) {
    /**
     * The !! throws if Canonical.of yields null, since DependsOn needs a non-null uri; absent
     * extension lists become empty lists.
     */
    fun toModel(): ImplementationGuide.DependsOn {
        return ImplementationGuide.DependsOn(
                id = id,
                extension = extension.orEmpty(),
                modifierExtension = modifierExtension.orEmpty(),
                uri = Canonical.of(uri, _uri)!!,
                packageId = Id.of(packageId, _packageId),
                version = dev.ohs.fhir.model.r5.String.of(version, _version),
                reason = Markdown.of(reason, _reason)
        )
    }
    companion object {
        /**
         * Empty lists become null, mirroring orEmpty in toModel, and absent optional primitives
         * leave both their value and Element fields null.
         */
        fun fromModel(model: ImplementationGuide.DependsOn): ImplementationGuideDependsOnSurrogate {
            return ImplementationGuideDependsOnSurrogate(
                    id = model.id,
                    extension = model.extension.ifEmpty { null },
                    modifierExtension = model.modifierExtension.ifEmpty { null },
                    uri = model.uri.value,
                    _uri = model.uri.toElement(),
                    packageId = model.packageId?.value,
                    _packageId = model.packageId?.toElement(),
                    version = model.version?.value,
                    _version = model.version?.toElement(),
                    reason = model.reason?.value,
                    _reason = model.reason?.toElement()
            )
        }
    }
}
