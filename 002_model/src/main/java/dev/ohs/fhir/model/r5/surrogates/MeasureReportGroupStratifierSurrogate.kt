/*
 * Gives a MeasureReport group stratifier a flat, serializable shape and converts between that
 * shape and the model class. The stratifier's linkId is held as two fields: its plain value in
 * linkId and its element data in _linkId. toModel builds the model from this shape, and fromModel
 * builds this shape from the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MeasureReportGroupStratifierStratumSerializer
import kotlinx.serialization.Serializable

/**
 * Each list entry and the code field are serialized with the serializer named on its annotation.
 */
@Serializable
public data class MeasureReportGroupStratifierSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var linkId: String? = null,
    var _linkId: Element? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var code: CodeableConcept? = null,
    var stratum: List<@Serializable(with = MeasureReportGroupStratifierStratumSerializer::class) MeasureReport.Group.Stratifier.Stratum>? = null,
) {
    /**
     * A missing list becomes an empty list, so the model never holds null lists. The linkId value
     * and _linkId are passed together to String.of to rebuild one model value.
     */
    public fun toModel(): MeasureReport.Group.Stratifier {
        return MeasureReport.Group.Stratifier(
            id = id,
            extension = extension ?: listOf(),
            modifierExtension = modifierExtension ?: listOf(),
            linkId = dev.ohs.fhir.model.r5.String.of(linkId, _linkId),
            code = code,
            stratum = stratum ?: listOf(),
        )
    }

    public companion object {
        /**
         * An empty model list becomes null here, the reverse of toModel. When model.linkId is
         * null, both linkId and _linkId stay null.
         */
        public fun fromModel(model: MeasureReport.Group.Stratifier): MeasureReportGroupStratifierSurrogate {
            return MeasureReportGroupStratifierSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                linkId = model.linkId?.value,
                _linkId = model.linkId?.toElement(),
                code = model.code,
                stratum = model.stratum.takeIf { it.isNotEmpty() },
            )
        }
    }
}
