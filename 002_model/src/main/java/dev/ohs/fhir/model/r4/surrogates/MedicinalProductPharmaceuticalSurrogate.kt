/*
 * Converts MedicinalProductPharmaceutical to and from a flat serializable form whose fields follow
 * the FHIR JSON layout. Each primitive is kept as a raw string plus a separate Element for its
 * extensions, and each list is nullable. fromModel builds this form from the model before
 * encoding, and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.MedicinalProductPharmaceutical
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Every property has a default except administrableDoseForm, so kotlinx.serialization rejects
 * input that lacks it; each underscore field holds the Element of the primitive named after it.
 */
@Serializable
data class MedicinalProductPharmaceuticalSurrogate(
	var id: String? = null,
	var meta: Meta? = null,
	var implicitRules: String? = null,
	var _implicitRules: Element? = null,
	var language: String? = null,
	var _language: Element? = null,
	var text: Narrative? = null,
	var contained: List<Resource>? = null,
	var extension: List<Extension>? = null,
	var modifierExtension: List<Extension>? = null,
	var identifier: List<Identifier>? = null,
	var administrableDoseForm: dev.ohs.fhir.model.r4.CodeableConcept,
	var unitOfPresentation: dev.ohs.fhir.model.r4.CodeableConcept? = null,
	var ingredient: List<dev.ohs.fhir.model.r4.Reference>? = null,
	var device: List<dev.ohs.fhir.model.r4.Reference>? = null,
	var characteristics: List<dev.ohs.fhir.model.r4.MedicinalProductPharmaceutical.Characteristics>? = null,
	var routeOfAdministration: List<dev.ohs.fhir.model.r4.MedicinalProductPharmaceutical.RouteOfAdministration>? = null
) {
	/**
	 * Joins each raw value with its underscore Element and turns absent lists into empty ones, so
	 * the model never holds a null list and a missing list rebuilds the same as an empty one.
	 */
	fun toModel() =
		MedicinalProductPharmaceutical(
			id = id,
			meta = meta,
			implicitRules = Uri.of(implicitRules, _implicitRules),
			language = Code.of(language, _language),
			text = text,
			contained = contained ?: listOf(),
			extension = extension ?: listOf(),
			modifierExtension = modifierExtension ?: listOf(),
			identifier = identifier ?: listOf(),
			administrableDoseForm = administrableDoseForm,
			unitOfPresentation = unitOfPresentation,
			ingredient = ingredient ?: listOf(),
			device = device ?: listOf(),
			characteristics = characteristics ?: listOf(),
			routeOfAdministration = routeOfAdministration ?: listOf(),
		)

	companion object {
		// The reverse of toModel: empty lists become null, and implicitRules and language are each
		// read twice, once for the raw value and once for its Element.
		fun fromModel(model: MedicinalProductPharmaceutical) =
			MedicinalProductPharmaceuticalSurrogate(
				id = model.id,
				meta = model.meta,
				implicitRules = model.implicitRules?.value,
				_implicitRules = model.implicitRules?.toElement(),
				language = model.language?.value,
				_language = model.language?.toElement(),
				text = model.text,
				contained = model.contained.ifEmpty { null },
				extension = model.extension.ifEmpty { null },
				modifierExtension = model.modifierExtension.ifEmpty { null },
				identifier = model.identifier.ifEmpty { null },
				administrableDoseForm = model.administrableDoseForm,
				unitOfPresentation = model.unitOfPresentation,
				ingredient = model.ingredient.ifEmpty { null },
				device = model.device.ifEmpty { null },
				characteristics = model.characteristics.ifEmpty { null },
				routeOfAdministration = model.routeOfAdministration.ifEmpty { null },
			)
	}
}
