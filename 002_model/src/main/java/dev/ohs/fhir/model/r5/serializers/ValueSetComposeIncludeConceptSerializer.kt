/*
 * Serializes ValueSet.Compose.Include.Concept through ValueSetComposeIncludeConceptSurrogate. A
 * value is turned into a surrogate with fromModel and handed to the surrogate's generated
 * serializer. Reading decodes a surrogate and converts it with toModel, so the encoded form
 * follows the surrogate's fields.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.surrogates.ValueSetComposeIncludeConceptSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = ValueSet.Compose.Include.Concept::class)
object ValueSetComposeIncludeConceptSerializer : KSerializer<ValueSet.Compose.Include.Concept> {
  internal val surrogateSerializer by lazy { ValueSetComposeIncludeConceptSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    // Takes the surrogate's descriptor and renames it "Concept".
    SerialDescriptor("Concept", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: ValueSet.Compose.Include.Concept) {
    surrogateSerializer.serialize(encoder, ValueSetComposeIncludeConceptSurrogate.fromModel(value))
  }

  /**
   * Works with any decoder, since there is no JSON-specific step.
   */
  override fun deserialize(decoder: Decoder): ValueSet.Compose.Include.Concept {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
