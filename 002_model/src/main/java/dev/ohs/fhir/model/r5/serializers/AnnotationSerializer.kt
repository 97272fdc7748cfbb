/*
 * Reads and writes Annotation as JSON only, with AnnotationSurrogate as the intermediate shape.
 * Decoding strips resourceType, lets FhirJsonTransformer.unflatten rewrite the keys in
 * multiChoiceProperties, then decodes the surrogate and calls toModel. Encoding mirrors this:
 * fromModel, encode to a JsonObject, flatten with the same list, then emit.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.surrogates.AnnotationSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object AnnotationSerializer : KSerializer<Annotation> {
  internal val surrogateSerializer by lazy { AnnotationSurrogate.serializer() }

  /**
   * Both unflatten and flatten use this one list, so reading and writing rewrite the same keys.
   */
  private val multiChoiceProperties = listOf("author")

  @OptIn(ExperimentalSerializationApi::class)
  override val descriptor by lazy {
    SerialDescriptor("Annotation", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Annotation {
    // Any non-JSON format fails here with IllegalStateException, because the steps below need the
    // decoded JsonElement tree.
    val jsonDecoder = decoder as? kotlinx.serialization.json.JsonDecoder
      ?: error("This serializer only supports JSON decoding")
    val jsonObject = jsonDecoder.decodeJsonElement().jsonObject
    val mutableJsonObject = jsonObject.toMutableMap()
    // resourceType is removed from a mutable copy, so the key never reaches the surrogate decoder
    // and the input object stays unchanged.
    mutableJsonObject.remove("resourceType")
    val withoutResourceType = JsonObject(mutableJsonObject)
    val unflattenedJsonObject =
      FhirJsonTransformer.unflatten(withoutResourceType, multiChoiceProperties)
    val surrogate =
      jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Annotation) {
    val jsonEncoder = encoder as? kotlinx.serialization.json.JsonEncoder
      ?: error("This serializer only supports JSON encoding")
    val surrogate = AnnotationSurrogate.fromModel(value)
    // The surrogate is encoded to a complete JsonObject first, because flatten takes a tree rather
    // than writing to the stream.
    val oldJsonObject =
      jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val flattenedJsonObject =
      FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(flattenedJsonObject)
  }
}
