/*
 * Serializes ActivityDefinition.AsNeeded by handing each value to
 * ActivityDefinitionAsNeededSurrogate: fromModel runs before encoding, the surrogate's generated
 * serializer does the actual writing and reading, and toModel runs after decoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ActivityDefinition
import dev.ohs.fhir.model.r5.surrogates.ActivityDefinitionAsNeededSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ActivityDefinitionAsNeededSerializer : KSerializer<ActivityDefinition.AsNeeded> {
  internal val surrogateSerializer: KSerializer<ActivityDefinitionAsNeededSurrogate> by lazy {
    ActivityDefinitionAsNeededSurrogate.serializer()
  }

  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor: SerialDescriptor by lazy {
    // Keeps the surrogate's elements but reports the serial name "AsNeeded", which formats see as
    // this type's name.
    SerialDescriptor("AsNeeded", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ActivityDefinition.AsNeeded {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: ActivityDefinition.AsNeeded) {
    surrogateSerializer.serialize(encoder, ActivityDefinitionAsNeededSurrogate.fromModel(value))
  }
}
