/*
 * Converts EventDefinition to and from JSON by way of EventDefinitionSurrogate, reshaping the JSON
 * tree in between. Reading strips resourceType, passes the object and the property list to
 * FhirJsonTransformer.unflatten, decodes the surrogate and calls toModel. Writing runs the same
 * steps in reverse order: fromModel, encoding to a tree, then flatten. Both directions accept only
 * JSON encoders and decoders and fail with an error otherwise.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.EventDefinition
import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.surrogates.EventDefinitionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object EventDefinitionSerializer : KSerializer<EventDefinition> {
  internal val surrogateSerializer: KSerializer<EventDefinitionSurrogate> by lazy {
    EventDefinitionSurrogate.Companion.serializer()
  }

  /**
   * The same list goes to both unflatten and flatten, so a name added here changes reading and
   * writing at once.
   */
  private val multiChoiceProperties: List<String> = listOf(
    "subject",
  )

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "EventDefinition",
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): EventDefinition {
    // Reading the whole element as a tree first is what lets keys be removed and reshaped before
    // the surrogate serializer sees them.
    val jsonDecoder = decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")

    // The resource type marker is not part of the surrogate
    val oldJsonObject = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap()
      .apply {
        remove("resourceType")
      }
      .let(::JsonObject)

    val unflattenedJsonObject = FhirJsonTransformer.unflatten(oldJsonObject, multiChoiceProperties)

    val surrogate = jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject)

    return surrogate.toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: EventDefinition
  ) {
    val jsonEncoder = encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")

    val surrogate = EventDefinitionSurrogate.fromModel(value)

    val oldJsonObject =
      jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject

    val flattenedJsonObject =
      FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)

    jsonEncoder.encodeJsonElement(flattenedJsonObject)
  }
}
