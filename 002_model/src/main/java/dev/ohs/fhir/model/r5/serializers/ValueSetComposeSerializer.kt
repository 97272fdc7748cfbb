/*
 * Serializes ValueSet.Compose by delegating to the generated serializer of
 * ValueSetComposeSurrogate. A value becomes a surrogate via fromModel before encoding, and a
 * decoded surrogate becomes a model via toModel. The descriptor mirrors the surrogate's.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.surrogates.ValueSetComposeSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = ValueSet.Compose::class)
object ValueSetComposeSerializer : KSerializer<ValueSet.Compose> {
  /**
   * Created on first access, not when the object loads.
   */
  internal val surrogateSerializer by lazy { ValueSetComposeSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Renames the surrogate's descriptor to "Compose" and keeps its elements.
    SerialDescriptor("Compose", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: ValueSet.Compose) {
    surrogateSerializer.serialize(encoder, ValueSetComposeSurrogate.fromModel(value))
  }

  override fun deserialize(decoder: Decoder): ValueSet.Compose {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
