/*
 * Converts one imaging study series between its model form and a flat serializable form in which
 * each primitive is split into a raw value field and an underscore-prefixed Element companion.
 * toModel rebuilds the wrapped primitives from those pairs and turns absent lists into empty ones,
 * while fromModel does the reverse and writes empty lists as null. A round trip therefore does not
 * keep apart an absent list and an empty one.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.ImagingStudy
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.UnsignedInt
import kotlinx.serialization.Serializable

/**
 * modality is the only constructor parameter without a default, so kotlinx.serialization treats it
 * as required and decoding input that lacks it fails with a missing-field exception.
 */
@Serializable
data class ImagingStudySeriesSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var uid: String? = null,
    var _uid: Element? = null,
    var number: Int? = null,
    var _number: Element? = null,
    var modality: CodeableConcept,
    var description: String? = null,
    var _description: Element? = null,
    var numberOfInstances: Int? = null,
    var _numberOfInstances: Element? = null,
    var endpoint: List<Reference>? = null,
    var bodySite: CodeableReference? = null,
    var laterality: CodeableConcept? = null,
    var specimen: List<Reference>? = null,
    var started: String? = null,
    var _started: Element? = null,
    var performer: List<ImagingStudy.Series.Performer>? = null,
    var instance: List<ImagingStudy.Series.Instance>? = null
) {
    /**
     * The uid pair is mandatory: if Id.of yields null for the uid value and _uid, the force unwrap
     * throws a NullPointerException. Every other primitive is optional and passes any null result
     * straight through.
     */
    fun toModel(): ImagingStudy.Series {
        return ImagingStudy.Series(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            uid = Id.of(value = uid, element = _uid)!!,
            number = UnsignedInt.of(value = number, element = _number),
            modality = modality,
            description = dev.ohs.fhir.model.r5.String.of(value = description, element = _description),
            numberOfInstances = UnsignedInt.of(value = numberOfInstances, element = _numberOfInstances),
            endpoint = endpoint ?: emptyList(),
            bodySite = bodySite,
            laterality = laterality,
            specimen = specimen ?: emptyList(),
            started = DateTime.of(
                value = FhirDateTime.fromString(started),
                element = _started
            ),
            performer = performer ?: emptyList(),
            instance = instance ?: emptyList()
        )
    }

    companion object {
        /**
         * Optional primitives are read through safe calls, so an absent number leaves both number
         * and _number null. The started value is written with toString, and toModel reads it back
         * through FhirDateTime.fromString.
         */
        fun fromModel(model: ImagingStudy.Series): ImagingStudySeriesSurrogate {
            return ImagingStudySeriesSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                uid = model.uid.value,
                _uid = model.uid.toElement(),
                number = model.number?.value,
                _number = model.number?.toElement(),
                modality = model.modality,
                description = model.description?.value,
                _description = model.description?.toElement(),
                numberOfInstances = model.numberOfInstances?.value,
                _numberOfInstances = model.numberOfInstances?.toElement(),
                endpoint = model.endpoint.ifEmpty { null },
                bodySite = model.bodySite,
                laterality = model.laterality,
                specimen = model.specimen.ifEmpty { null },
                started = model.started?.value?.toString(),
                _started = model.started?.toElement(),
                performer = model.performer.ifEmpty { null },
                instance = model.instance.ifEmpty { null }
            )
        }
    }
}
