/*
 * Serializes UsageContext for JSON only. On output it turns the fromModel surrogate into a
 * JsonObject and passes it through FhirJsonTransformer.flatten for the "value" property. On input
 * it reads the raw object, applies unflatten with the same list, and decodes the surrogate before
 * calling toModel.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.UsageContext
import dev.ohs.fhir.model.r4b.surrogates.UsageContextSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

public object UsageContextSerializer : KSerializer<UsageContext> {

  internal val surrogateSerializer by lazy { UsageContextSurrogate.serializer() }

  /**
   * Passed to both flatten and unflatten, so a name added here affects encoding and decoding
   * alike.
   */
  private val multiChoiceProperties = listOf("value")

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("UsageContext", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: UsageContext) {
    // Non-JSON encoders raise IllegalStateException, because the rewrite needs a JsonElement tree.
    val jsonEncoder = encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")
    val surrogate = UsageContextSurrogate.fromModel(value)
    // Encoded with the encoder's own Json so its settings apply to the intermediate tree as well.
    val oldJsonObject = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val flattenedJsonObject = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(flattenedJsonObject)
  }

  override fun deserialize(decoder: Decoder): UsageContext {
    val jsonDecoder = decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")
    // A copy of the decoded map is edited, and "resourceType" is removed if present; a missing key
    // is ignored.
    val oldJsonObject = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap().apply {
      remove("resourceType")
    }
    // Applied before the surrogate decodes, so the surrogate receives its own declared property
    // shape.
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(JsonObject(oldJsonObject), multiChoiceProperties)
    return jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject).toModel()
  }
}
