/*
 * Reads and writes UsageContext as JSON only, going through UsageContextSurrogate plus a rewrite
 * of the JSON tree. Reading takes the incoming object as a tree and edits it, runs
 * FhirJsonTransformer.unflatten over the properties in multiChoiceProperties, decodes the result
 * into the surrogate, and converts it with toModel. Writing runs the same path in reverse:
 * fromModel, encode to a tree, FhirJsonTransformer.flatten, then emit.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.surrogates.UsageContextSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = UsageContext::class)
object UsageContextSerializer : KSerializer<UsageContext> {
  internal val surrogateSerializer by lazy { UsageContextSurrogate.serializer() }

  // Choice-type properties that are flattened into typed keys in the JSON form
  private val multiChoiceProperties = listOf("value")

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("UsageContext", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): UsageContext {
    // Any decoder that is not JSON fails here with IllegalStateException, because the rewrite
    // needs decodeJsonElement.
    check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }
    val oldJson = decoder.decodeJsonElement().jsonObject.toMutableMap()
    // Drops "resourceType" before the surrogate decoder sees the object; if the key is absent this
    // does nothing.
    oldJson.remove("resourceType")
    val newJson = JsonObject(oldJson)
    val unflattenedJson = FhirJsonTransformer.unflatten(newJson, multiChoiceProperties)
    // Decoding with decoder.json carries the caller's Json settings into the surrogate step.
    return decoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJson).toModel()
  }

  override fun serialize(encoder: Encoder, value: UsageContext) {
    check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }
    val surrogate = UsageContextSurrogate.fromModel(value)
    // The surrogate must encode to a JSON object; jsonObject throws on any other element.
    val oldJson = encoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val newJson = FhirJsonTransformer.flatten(oldJson, multiChoiceProperties)
    encoder.encodeJsonElement(newJson)
  }
}
