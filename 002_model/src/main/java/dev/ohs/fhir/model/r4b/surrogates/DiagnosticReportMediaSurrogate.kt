/*
 * Converts a DiagnosticReport.Media to and from a flat serializable shape, where the comment is
 * split into its plain value and its element data under comment and _comment. fromModel flattens
 * the model and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DiagnosticReport
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DiagnosticReportMediaSurrogate (
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var comment: String? = null,
    var _comment: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    var link: Reference,
){

    public fun toModel(): DiagnosticReport.Media {
        return DiagnosticReport.Media(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            comment = dev.ohs.fhir.model.r4b.String.of(comment, _comment),
            link = this.link
        )
    }

    public companion object {
        public fun fromModel(model: DiagnosticReport.Media): DiagnosticReportMediaSurrogate {
            return DiagnosticReportMediaSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                comment = model.comment?.value,
                _comment = model.comment?.toElement(),
                link = model.link
            )
        }
    }
}
