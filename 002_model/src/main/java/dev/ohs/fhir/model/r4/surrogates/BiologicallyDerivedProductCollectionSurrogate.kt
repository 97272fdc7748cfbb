/*
 * Holds a BiologicallyDerivedProduct.Collection in a flat shape that kotlinx.serialization can
 * encode and decode, using a named custom serializer for each extension, reference and collected
 * field. toModel turns decoded data into the model, and fromModel turns a model back into this
 * shape.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.BiologicallyDerivedProductCollectionCollectedSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class BiologicallyDerivedProductCollectionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class) var collector: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var source: Reference? = null,
  @Serializable(with = BiologicallyDerivedProductCollectionCollectedSerializer::class) var collected: BiologicallyDerivedProduct.Collection.Collected? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null lists. The other fields
   * pass through unchanged.
   */
  fun toModel(): BiologicallyDerivedProduct.Collection = BiologicallyDerivedProduct.Collection(id = id, extension = extension ?: emptyList(), modifierExtension = modifierExtension
    ?: emptyList(), collector = collector, source = source, collected = collected)

  companion object {
    // Empty lists become null, the same value as an absent field. For example, extension = []
    // gives null here, and toModel turns that back into [].
    fun fromModel(model: BiologicallyDerivedProduct.Collection): BiologicallyDerivedProductCollectionSurrogate = BiologicallyDerivedProductCollectionSurrogate(id = model.id, extension = model.extension.ifEmpty { null }, modifierExtension = model.modifierExtension.ifEmpty { null }, collector = model.collector, source = model.source, collected = model.collected)
  }
}
