/*
 * Maps a DeviceAssociation resource to and from a flat serializable shape used for JSON encoding
 * and decoding. Primitive fields are split into a raw value plus an underscore-prefixed Element
 * carrying the primitive's extra data, and toModel and fromModel recombine or split those pairs.
 * List fields travel as null when empty and come back as empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceAssociation
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Device and status have no defaults, so with kotlinx.serialization, input lacking either field
 * fails to decode.
 */
@Serializable
internal data class DeviceAssociationSurrogate(var id: String? = null,var meta: Meta? = null,var implicitRules: String? = null,var _implicitRules: Element? = null,var language: String? = null,var _language: Element? = null,var text: Narrative? = null,var contained: List<Resource>? = null,var extension: List<Extension>? = null,var modifierExtension: List<Extension>? = null,var identifier: List<Identifier>? = null,var device: Reference,var category: List<CodeableConcept>? = null,var status: CodeableConcept,var statusReason: List<CodeableConcept>? = null,var subject: Reference? = null,var bodyStructure: Reference? = null,var period: Period? = null,var operation: List<DeviceAssociation.Operation>? = null) {

	fun toModel(): DeviceAssociation {
		// Each raw value and its underscore Element are passed together to Uri.of or Code.of to
		// rebuild one typed primitive, and every null list becomes an empty one.
		return DeviceAssociation(id = id,meta = meta,implicitRules = Uri.of(implicitRules, _implicitRules),language = Code.of(language, _language),text = text,contained = contained ?: listOf(),extension = extension ?: listOf(),modifierExtension = modifierExtension ?: listOf(),identifier = identifier ?: listOf(),device = device,category = category ?: listOf(),status = status,statusReason = statusReason ?: listOf(),subject = subject,bodyStructure = bodyStructure,period = period,operation = operation ?: listOf(),)
	}

	companion object {
		fun fromModel(model: DeviceAssociation): DeviceAssociationSurrogate {
			// takeIf turns an empty list into null, so an empty identifier list is left out rather
			// than written as an empty array, and toModel restores it as an empty list.
			return DeviceAssociationSurrogate(id = model.id,meta = model.meta,implicitRules = model.implicitRules?.value,_implicitRules = model.implicitRules?.toElement(),language = model.language?.value,_language = model.language?.toElement(),text = model.text,contained = model.contained.takeIf(List<Resource>::isNotEmpty),extension = model.extension.takeIf(List<Extension>::isNotEmpty),modifierExtension = model.modifierExtension.takeIf(List<Extension>::isNotEmpty),identifier = model.identifier.takeIf(List<Identifier>::isNotEmpty),device = model.device,category = model.category.takeIf(List<CodeableConcept>::isNotEmpty),status = model.status,statusReason = model.statusReason.takeIf(List<CodeableConcept>::isNotEmpty),subject = model.subject,bodyStructure = model.bodyStructure,period = model.period,operation = model.operation.takeIf(List<DeviceAssociation.Operation>::isNotEmpty),)
		}
	}

}
