/*
 * Converts an EvidenceReport.Subject.Characteristic model to and from a flat serializable form. In
 * that form the exclude flag is split into a primitive value and a separate _exclude Element.
 * toModel rebuilds the model from the flat fields, and fromModel flattens a model into them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EvidenceReport
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import kotlinx.serialization.Serializable

@Serializable
public data class EvidenceReportSubjectCharacteristicSurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    public var code: CodeableConcept,
    public var value: EvidenceReport.Subject.Characteristic.Value,
    public var exclude: Boolean? = null,
    public var _exclude: Element? = null,
    public var period: Period? = null,
) {
    /**
     * Null extension lists become empty lists, and Boolean.of recombines exclude with its _exclude
     * Element into one model value.
     */
    public fun toModel(): EvidenceReport.Subject.Characteristic = EvidenceReport.Subject.Characteristic(
        id = id,
        extension = extension.orEmpty(),
        modifierExtension = modifierExtension.orEmpty(),
        code = code,
        value = value,
        exclude = dev.ohs.fhir.model.r5.Boolean.of(exclude, _exclude),
        period = period,
    )

    public companion object {
        public fun fromModel(`model`: EvidenceReport.Subject.Characteristic):
            EvidenceReportSubjectCharacteristicSurrogate = EvidenceReportSubjectCharacteristicSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            code = model.code,
            value = model.value,
            exclude = model.exclude?.value,
            _exclude = model.exclude?.toElement(),
            period = model.period,
        )
    }
}
