/*
 * Holds the serialized form of a BiologicallyDerivedProduct collection for kotlinx.serialization,
 * with a named serializer for each reference, extension and collected field. toModel and fromModel
 * convert between it and the model class, swapping empty extension lists for null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.BiologicallyDerivedProductCollectionCollectedSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BiologicallyDerivedProductCollectionSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = ReferenceSerializer::class)
    var collector: Reference? = null,
    @Serializable(with = ReferenceSerializer::class)
    var source: Reference? = null,
    @Serializable(with = BiologicallyDerivedProductCollectionCollectedSerializer::class)
    var collected: BiologicallyDerivedProduct.Collection.Collected? = null,
) {
    /**
     * A null extension list becomes an empty list, so the model never holds null lists. The other
     * fields pass through by position, so their order must match the Collection constructor.
     */
    fun toModel(): BiologicallyDerivedProduct.Collection =
        BiologicallyDerivedProduct.Collection(
            id,
            extension.orEmpty(),
            modifierExtension.orEmpty(),
            collector,
            source,
            collected,
        )

    companion object {
        fun fromModel(model: BiologicallyDerivedProduct.Collection): BiologicallyDerivedProductCollectionSurrogate {
            // An empty extension list is stored as null, so empty and absent lists serialize the
            // same way. toModel turns that null back into an empty list.
            return BiologicallyDerivedProductCollectionSurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                collector = model.collector,
                source = model.source,
                collected = model.collected,
            )
        }
    }
}
