/*
 * Handles Bundle.Entry.Search by delegation: serialize converts with fromModel and hands the
 * surrogate on, and deserialize reads a surrogate and calls toModel on it.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.surrogates.BundleEntrySearchSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BundleEntrySearchSerializer : KSerializer<Bundle.Entry.Search> {
  internal val surrogateSerializer by lazy { BundleEntrySearchSurrogate.serializer() }

  override val descriptor by lazy {
    // The serial name "Search" replaces the surrogate's name, and its elements are kept as they
    // are.
    SerialDescriptor("Search", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Bundle.Entry.Search {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Bundle.Entry.Search) {
    surrogateSerializer.serialize(encoder, BundleEntrySearchSurrogate.fromModel(value))
  }
}
