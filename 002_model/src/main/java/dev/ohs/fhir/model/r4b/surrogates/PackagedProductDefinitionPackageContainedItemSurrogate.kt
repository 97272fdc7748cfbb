/*
 * Holds a contained item of a packaged product definition in a form kotlinx.serialization can
 * encode and decode, and converts it to and from the model type. Extension lists are nullable here
 * but never null in the model, so the two converters map null to empty and back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PackagedProductDefinition
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PackagedProductDefinitionPackageContainedItemSurrogate(
	var id: String? = null,

	var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

	var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

	@Serializable(with = CodeableReferenceSerializer::class)
	var item: CodeableReference,

	@Serializable(with = QuantitySerializer::class)
	var amount: Quantity? = null,
) {
	/**
	 * Missing extension lists become empty lists. Only item is required, so decoding fails without
	 * it.
	 */
	fun toModel(): PackagedProductDefinition.Package.ContainedItem =
		PackagedProductDefinition.Package.ContainedItem(
			id = id,
			extension = extension.orEmpty(),
			modifierExtension = modifierExtension.orEmpty(),
			item = item,
			amount = amount,
		)

	companion object {
		// Empty extension lists become null, the constructor default, so a round trip turns an
		// empty list into null.
		fun fromModel(model: PackagedProductDefinition.Package.ContainedItem): PackagedProductDefinitionPackageContainedItemSurrogate =
			PackagedProductDefinitionPackageContainedItemSurrogate(
				id = model.id,
				extension = model.extension.takeIf { it.isNotEmpty() },
				modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
				item = model.item,
				amount = model.amount,
			)
	}
}
