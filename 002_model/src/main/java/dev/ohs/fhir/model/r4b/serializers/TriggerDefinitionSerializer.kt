/*
 * Serializes TriggerDefinition for JSON only. Encoding builds a surrogate, turns it into a
 * JsonObject and reshapes it with FhirJsonTransformer.flatten for the properties listed in
 * multiChoiceProperties. Decoding runs the reverse path: it reads a JsonObject, applies unflatten
 * for the same names, then decodes the surrogate and converts it with toModel.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.TriggerDefinition
import dev.ohs.fhir.model.r4b.surrogates.TriggerDefinitionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

public object TriggerDefinitionSerializer : KSerializer<TriggerDefinition> {

  internal val surrogateSerializer by lazy { TriggerDefinitionSurrogate.serializer() }

  /**
   * Names handed to both flatten and unflatten, and the two steps must receive the same list.
   */
  private val multiChoiceProperties = listOf("timing")

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("TriggerDefinition", surrogateSerializer.descriptor)
  }

  override fun serialize(encoder: Encoder, value: TriggerDefinition) {
    // Any non-JSON encoder fails here with an IllegalStateException, because the steps below need
    // the encoder's Json instance and JSON tree output.
    val jsonEncoder = encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")
    val surrogate = TriggerDefinitionSurrogate.fromModel(value)
    // Encoding to a tree first lets the object be rewritten before anything is written out, and
    // using the encoder's own Json keeps its configuration.
    val oldJsonObject = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val flattenedJsonObject = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(flattenedJsonObject)
  }

  override fun deserialize(decoder: Decoder): TriggerDefinition {
    val jsonDecoder = decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")
    // toMutableMap copies the decoded entries, so removing "resourceType" only changes this copy;
    // the key is dropped if present and nothing happens if it is absent.
    val oldJsonObject = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap().apply {
      remove("resourceType")
    }
    // Rewritten before surrogate decoding so the surrogate sees the shape it declares.
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(JsonObject(oldJsonObject), multiChoiceProperties)
    return jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject).toModel()
  }
}
