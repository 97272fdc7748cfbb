/*
 * Holds an ImagingStudy.Series in a serializable flat form where each primitive is split into a
 * raw value field and an underscore-prefixed Element sibling, following the FHIR JSON convention.
 * fromModel pulls value and element apart from the model's typed wrappers and turns empty lists
 * into null. toModel reverses this, putting back empty lists and rebuilding each wrapper from its
 * value and element pair through the wrapper's of factory.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.ImagingStudy
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.UnsignedInt
import kotlinx.serialization.Serializable

/**
 * The kotlinx serializer is built from the constructor properties. Because modality is the only
 * parameter with no default, it is the one field that decoding requires.
 */
@Serializable
public data class ImagingStudySeriesSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var uid: String? = null,
    var _uid: Element? = null,
    var number: Int? = null,
    var _number: Element? = null,
    var modality: Coding,
    var description: String? = null,
    var _description: Element? = null,
    var numberOfInstances: Int? = null,
    var _numberOfInstances: Element? = null,
    var endpoint: List<Reference>? = null,
    var bodySite: Coding? = null,
    var laterality: Coding? = null,
    var specimen: List<Reference>? = null,
    var started: String? = null,
    var _started: Element? = null,
    var performer: List<ImagingStudy.Series.Performer>? = null,
    var instance: List<ImagingStudy.Series.Instance>? = null,
) {
    public companion object {
        /**
         * uid is read without a safe call, because the model always carries one. started is
         * written out as the string form of its value. Every other primitive may be absent, and
         * then both its value and its element become null.
         */
        public fun fromModel(model: ImagingStudy.Series): ImagingStudySeriesSurrogate {
            return ImagingStudySeriesSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                uid = model.uid.value,
                _uid = model.uid.toElement(),
                number = model.number?.value,
                _number = model.number?.toElement(),
                modality = model.modality,
                description = model.description?.value,
                _description = model.description?.toElement(),
                numberOfInstances = model.numberOfInstances?.value,
                _numberOfInstances = model.numberOfInstances?.toElement(),
                endpoint = model.endpoint.takeIf { it.isNotEmpty() },
                bodySite = model.bodySite,
                laterality = model.laterality,
                specimen = model.specimen.takeIf { it.isNotEmpty() },
                started = model.started?.value?.toString(),
                _started = model.started?.toElement(),
                performer = model.performer.takeIf { it.isNotEmpty() },
                instance = model.instance.takeIf { it.isNotEmpty() },
            )
        }
    }

    /**
     * The non-null assertion on Id.of throws if that call returns null for the stored uid and _uid
     * pair. Any list that is null comes back as an empty list.
     */
    public fun toModel(): ImagingStudy.Series {
        return ImagingStudy.Series(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            uid = Id.of(uid, _uid)!!,
            number = UnsignedInt.of(number, _number),
            modality = modality,
            description = dev.ohs.fhir.model.r4b.String.of(description, _description),
            numberOfInstances = UnsignedInt.of(numberOfInstances, _numberOfInstances),
            endpoint = endpoint ?: emptyList(),
            bodySite = bodySite,
            laterality = laterality,
            specimen = specimen ?: emptyList(),
            started = DateTime.of(FhirDateTime.fromString(started), _started),
            performer = performer ?: emptyList(),
            instance = instance ?: emptyList(),
        )
    }
}
