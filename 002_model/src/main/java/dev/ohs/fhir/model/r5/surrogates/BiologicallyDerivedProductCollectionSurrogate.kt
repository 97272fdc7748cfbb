/*
 * Converts between BiologicallyDerivedProduct.Collection and a flat serializable form, mapping
 * empty extension lists to null one way and null back to empty the other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
data class BiologicallyDerivedProductCollectionSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var collector: Reference? = null,
    var source: Reference? = null,
    var collected: BiologicallyDerivedProduct.Collection.Collected? = null,
) {
    /**
     * Null extension lists become empty lists, so the model never holds null there; other fields
     * pass through as is.
     */
    fun toModel(): BiologicallyDerivedProduct.Collection =
        BiologicallyDerivedProduct.Collection(
            id = id,
            extension = extension.orEmpty(),
            modifierExtension = modifierExtension.orEmpty(),
            collector = collector,
            source = source,
            collected = collected,
        )

    companion object {
        // Empty lists become null, so an empty list and an absent one round-trip to the same empty
        // model list.
        fun fromModel(model: BiologicallyDerivedProduct.Collection): BiologicallyDerivedProductCollectionSurrogate =
            BiologicallyDerivedProductCollectionSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                collector = model.collector,
                source = model.source,
                collected = model.collected,
            )
    }
}
