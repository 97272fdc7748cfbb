/*
 * Serializes Parameters.Parameter as JSON only, reshaping the JSON tree around the generated
 * surrogate serializer. Decoding reads the whole object as a tree, drops resourceType, unflattens
 * the value property with FhirJsonTransformer, then decodes the surrogate and converts it with
 * toModel. Encoding runs in reverse: fromModel, encode to a tree, flatten, write. Both directions
 * use the caller's Json instance, so its settings apply to the surrogate step.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.Parameters
import dev.ohs.fhir.model.r4b.surrogates.ParametersParameterSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

@OptIn(ExperimentalSerializationApi::class)
object ParametersParameterSerializer : KSerializer<Parameters.Parameter> {
  internal val surrogateSerializer by lazy { ParametersParameterSurrogate.serializer() }

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Parameter", surrogateSerializer.descriptor)
  }

  // Properties that are flattened into / unflattened from typed JSON keys around the surrogate.
  private val multiChoiceProperties = listOf("value")

  override fun deserialize(decoder: Decoder): Parameters.Parameter {
    // Any non-JSON format fails here with an IllegalStateException.
    check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }
    // resourceType is removed before unflattening, so the surrogate serializer never receives that
    // key; serialize does not add it back.
    val oldJsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap().apply { remove("resourceType") }
    val newJsonObject = FhirJsonTransformer.unflatten(JsonObject(oldJsonObject), multiChoiceProperties)
    val surrogate = decoder.json.decodeFromJsonElement(surrogateSerializer, newJsonObject)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Parameters.Parameter) {
    check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }
    val surrogate = ParametersParameterSurrogate.fromModel(value)
    val oldJsonObject = encoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val newJsonObject = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    // Writes the flattened tree directly instead of calling surrogateSerializer.serialize on the
    // encoder.
    encoder.encodeJsonElement(newJsonObject)
  }
}
