/*
 * Handles UsageContext for JSON only, combining UsageContextSurrogate with a FhirJsonTransformer
 * reshaping pass. Reading takes the raw object, drops "resourceType", unflattens it with the
 * "value" property list and decodes the surrogate before mapping to the model. Writing encodes the
 * surrogate to an object, flattens it with the same list and emits the result as one JSON element.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.FhirJsonTransformer
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.surrogates.UsageContextSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object UsageContextSerializer : KSerializer<UsageContext> {
  internal val surrogateSerializer: KSerializer<UsageContextSurrogate> by lazy {
    UsageContextSurrogate.serializer()
  }

  /**
   * Shared by unflatten and flatten so both directions treat the same property names alike.
   */
  private val multiChoiceProperties = listOf("value")

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("UsageContext", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): UsageContext {
    // Non-JSON decoders are rejected with IllegalStateException before anything is read.
    check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }
    // Dropping "resourceType" is harmless when the key is missing, and the key is not restored on
    // output.
    val originalJsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap().apply { remove("resourceType") }
    val transformedJsonObject =
      FhirJsonTransformer.unflatten(
        jsonObject = JsonObject(originalJsonObject),
        multiChoiceProperties = multiChoiceProperties,
      )
    val surrogate = decoder.json.decodeFromJsonElement(surrogateSerializer, transformedJsonObject)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: UsageContext) {
    check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }
    val surrogate = UsageContextSurrogate.fromModel(value)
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
