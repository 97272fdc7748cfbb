/*
 * Converts ElementDefinition.Example to and from JSON through a generated surrogate class.
 * Decoding reads the raw JSON object, reshapes it with FhirJsonTransformer.unflatten, decodes the
 * surrogate and converts it to the model. Encoding runs the same path backwards using flatten.
 * Both directions accept only JSON encoders and decoders.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ElementDefinition
import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.surrogates.ElementDefinitionExampleSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ElementDefinitionExampleSerializer : KSerializer<ElementDefinition.Example> {
  internal val surrogateSerializer by lazy { ElementDefinitionExampleSurrogate.serializer() }

  /**
   * Property names given to both flatten and unflatten, so encoding and decoding reshape the same
   * keys.
   */
  private val multiChoiceProperties: List<String> = listOf("value")

  /**
   * Reuses the surrogate's descriptor under the serial name "Example"; lazy, so the surrogate
   * serializer is built only on first use.
   */
  override val descriptor: SerialDescriptor by
    lazy { SerialDescriptor("Example", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ElementDefinition.Example {
    val jsonDecoder =
      checkNotNull(decoder as? JsonDecoder) { "This serializer only supports JSON decoding" }
    // jsonObject throws if the input is not a JSON object; the map is copied as mutable so keys
    // can be removed.
    val element = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap()
    // Any resourceType key is dropped, so it never reaches the surrogate decoder.
    element.remove("resourceType")
    val flattenedJson = JsonObject(element)
    val unflattenedJson = FhirJsonTransformer.unflatten(flattenedJson, multiChoiceProperties)

    // Uses the decoder's own Json instance, so its configuration also applies to the surrogate.
    val surrogate = jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJson)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: ElementDefinition.Example) {
    val jsonEncoder =
      checkNotNull(encoder as? JsonEncoder) { "This serializer only supports JSON encoding" }

    val surrogate = ElementDefinitionExampleSurrogate.fromModel(value)
    val flattenedElement =
      FhirJsonTransformer.flatten(
        jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject,
        multiChoiceProperties,
      )
    jsonEncoder.encodeJsonElement(flattenedElement)
  }
}
