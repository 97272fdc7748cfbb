/*
 * Converts an EvidenceReport.RelatesTo.Target between its model form and a flat form that
 * kotlinx.serialization can encode. Each primitive is split into a plain value field and an
 * underscore-prefixed Element field that carries the primitive's own id and extensions. toModel
 * joins each pair through Uri.of or Markdown.of, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EvidenceReport
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class EvidenceReportRelatesToTargetSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var url: String? = null,
    var _url: Element? = null,
    @Serializable(with = IdentifierSerializer::class)
    var identifier: Identifier? = null,
    var display: String? = null,
    var _display: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    var resource: Reference? = null,
) {
    /**
     * Missing extension lists become empty lists, so the model never holds a null list. The url
     * and display values are each rebuilt together with their Element sibling.
     */
    fun toModel(): EvidenceReport.RelatesTo.Target {
        return EvidenceReport.RelatesTo.Target(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            url = Uri.of(url, _url),
            identifier = identifier,
            display = Markdown.of(display, _display),
            resource = resource,
        )
    }

    companion object {
        /**
         * Empty extension lists become null, which mirrors toModel, so a round trip still gives
         * empty lists.
         */
        fun fromModel(model: EvidenceReport.RelatesTo.Target): EvidenceReportRelatesToTargetSurrogate {
            return EvidenceReportRelatesToTargetSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                url = model.url?.value,
                _url = model.url?.toElement(),
                identifier = model.identifier,
                display = model.display?.value,
                _display = model.display?.toElement(),
                resource = model.resource,
            )
        }
    }
}
