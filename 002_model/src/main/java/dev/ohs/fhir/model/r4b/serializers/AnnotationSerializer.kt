/*
 * Serializes Annotation as JSON through AnnotationSurrogate, reshaping the JSON object around the
 * surrogate. Decoding strips resourceType, passes the object to FhirJsonTransformer.unflatten with
 * the names in multiChoiceProperties, and decodes the surrogate from the result. Encoding runs the
 * same steps in reverse with flatten. Both directions throw IllegalStateException for non-JSON
 * formats.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.surrogates.AnnotationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object AnnotationSerializer : KSerializer<Annotation> {
  internal val surrogateSerializer: KSerializer<AnnotationSurrogate> by lazy {
    AnnotationSurrogate.serializer()
  }

  /**
   * The same list goes to both flatten and unflatten, so editing it changes both directions at
   * once.
   */
  private val multiChoiceProperties = listOf("author")

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(serialName = "Annotation", original = surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): Annotation {
    val jsonDecoder =
      decoder as? JsonDecoder ?: throw IllegalStateException("This serializer only supports JSON decoding")
    val jsonObject = jsonDecoder.decodeJsonElement().jsonObject
    // Removing an absent key does nothing. For example, {"resourceType":"Annotation","text":"x"}
    // becomes {"text":"x"}.
    val newJsonObject = jsonObject.toMutableMap().apply { remove("resourceType") }
    val simplifiedNewJsonObject = JsonObject(newJsonObject)
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(simplifiedNewJsonObject, multiChoiceProperties)
    // Decodes with the caller's Json instance, so its configuration also applies to the surrogate.
    val surrogate = jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Annotation) {
    val jsonEncoder =
      encoder as? JsonEncoder ?: throw IllegalStateException("This serializer only supports JSON encoding")
    val surrogate = AnnotationSurrogate.fromModel(value)
    val originalJsonObject = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val flattenedJsonObject = FhirJsonTransformer.flatten(originalJsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(flattenedJsonObject)
  }
}
