/*
 * Converts a claim response add-item body site between its serializable form and the model class.
 * Absent lists become empty lists on the way in, and empty lists become null on the way out, so
 * empty and absent lists are treated alike.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClaimResponse
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class ClaimResponseAddItemBodySiteSurrogate(
	var id: String? = null,
	var extension: List<Extension>? = null,
	var modifierExtension: List<Extension>? = null,
	var site: List<CodeableReference>? = null,
	var subSite: List<CodeableConcept>? = null,
) {
	/**
	 * A null list, as from an absent field, becomes an empty list, while id stays nullable.
	 */
	fun toModel() = ClaimResponse.AddItem.BodySite(
		id = id,
		extension = extension ?: emptyList(),
		modifierExtension = modifierExtension ?: emptyList(),
		site = site ?: emptyList(),
		subSite = subSite ?: emptyList(),
	)

	companion object {
		// Each empty list maps to null rather than staying an empty list.
		fun fromModel(model: ClaimResponse.AddItem.BodySite) =
			ClaimResponseAddItemBodySiteSurrogate(
				id = model.id,
				extension = model.extension.ifEmpty { null },
				modifierExtension = model.modifierExtension.ifEmpty { null },
				site = model.site.ifEmpty { null },
				subSite = model.subSite.ifEmpty { null },
			)
	}
}
