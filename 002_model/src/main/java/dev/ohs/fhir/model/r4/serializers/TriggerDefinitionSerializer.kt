/*
 * Handles TriggerDefinition for JSON only, combining TriggerDefinitionSurrogate with a reshaping
 * pass by FhirJsonTransformer. Decoding reads the whole element as an object, drops
 * "resourceType", unflattens it, decodes the surrogate with the decoder's own Json instance and
 * maps it to the model. Encoding runs the same steps in reverse, using flatten on the surrogate's
 * encoded object.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.FhirJsonTransformer
import dev.ohs.fhir.model.r4.TriggerDefinition
import dev.ohs.fhir.model.r4.surrogates.TriggerDefinitionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object TriggerDefinitionSerializer : KSerializer<TriggerDefinition> {
  internal val surrogateSerializer: KSerializer<TriggerDefinitionSurrogate> by lazy {
    TriggerDefinitionSurrogate.serializer()
  }

  /**
   * The same list goes to both unflatten and flatten, so adding or removing a name here changes
   * reading and writing together.
   */
  private val multiChoiceProperties = listOf("timing")

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("TriggerDefinition", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): TriggerDefinition {
    // Any non-JSON decoder fails here with IllegalStateException, since the steps below need the
    // raw element as a JsonObject.
    check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }
    val originalJsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap()
    // Removing the key is a no-op when it is absent, and serialize never writes it back.
    originalJsonObject.remove("resourceType")
    val transformedJsonObject =
      FhirJsonTransformer.unflatten(
        jsonObject = JsonObject(originalJsonObject),
        multiChoiceProperties = multiChoiceProperties,
      )
    val tdSurrogate = decoder.json.decodeFromJsonElement(surrogateSerializer, transformedJsonObject)
    return tdSurrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: TriggerDefinition) {
    check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }
    val surrogate = TriggerDefinitionSurrogate.fromModel(value)
    // jsonObject throws IllegalArgumentException if the surrogate encodes to anything other than
    // an object.
    val originalJsonObject =
      encoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val transformedJsonObject =
      FhirJsonTransformer.flatten(
        jsonObject = originalJsonObject,
        multiChoiceProperties = multiChoiceProperties,
      )
    encoder.encodeJsonElement(transformedJsonObject)
  }
}
