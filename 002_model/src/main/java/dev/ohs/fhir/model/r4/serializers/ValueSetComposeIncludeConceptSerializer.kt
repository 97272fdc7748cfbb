/*
 * Serializes ValueSet.Compose.Include.Concept in any format through the generated
 * ValueSetComposeIncludeConceptSurrogate serializer, applying fromModel on output and toModel on
 * input, with no JSON-specific reshaping.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ValueSet
import dev.ohs.fhir.model.r4.surrogates.ValueSetComposeIncludeConceptSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ValueSetComposeIncludeConceptSerializer : KSerializer<ValueSet.Compose.Include.Concept> {
  internal val surrogateSerializer: KSerializer<ValueSetComposeIncludeConceptSurrogate> by lazy {
    ValueSetComposeIncludeConceptSurrogate.serializer()
  }

  /**
   * Reuses the surrogate's descriptor under the serial name "Concept", building it lazily on first
   * access.
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Concept", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder) = surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: ValueSet.Compose.Include.Concept) =
    surrogateSerializer.serialize(encoder, ValueSetComposeIncludeConceptSurrogate.fromModel(value))
}
