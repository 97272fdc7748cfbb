/*
 * Converts Library resources to and from JSON only, using a surrogate plus a reshaping pass.
 * Decoding reads the whole JSON object, drops resourceType, runs FhirJsonTransformer.unflatten
 * over the listed choice properties, and decodes the result with the surrogate serializer before
 * calling toModel. Encoding reverses this: it calls fromModel, encodes the surrogate to a
 * JsonObject, flattens the same properties and writes that element.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.Library
import dev.ohs.fhir.model.r5.surrogates.LibrarySurrogate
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
public object LibrarySerializer : KSerializer<Library> {
  internal val surrogateSerializer by lazy { LibrarySurrogate.serializer() }
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Library", surrogateSerializer.descriptor)
  }

  /**
   * Properties with choice datatypes whose JSON form has to be flattened on encoding and
   * unflattened on decoding.
   */
  private val multiChoiceProperties: List<String> = listOf("versionAlgorithm", "subject")

  public override fun deserialize(decoder: Decoder): Library {
    val jsonDecoder =
      decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")
    val oldJsonObject = jsonDecoder.decodeJsonElement().jsonObject
    val withoutResourceType = buildMap {
      putAll(oldJsonObject)
      // The copy leaves the decoded object as it was; resourceType is removed so the surrogate
      // decode never sees it.
      remove("resourceType")
    }

    val unflattenedJsonObject = FhirJsonTransformer.unflatten(
      JsonObject(withoutResourceType),
      multiChoiceProperties
    )

    // Decoding through jsonDecoder.json keeps the caller's Json settings for the surrogate pass.
    val surrogate =
      jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject)
    return surrogate.toModel()
  }

  public override fun serialize(encoder: Encoder, value: Library) {
    val jsonEncoder =
      encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")
    val surrogate = LibrarySurrogate.fromModel(value)
    val oldJsonObject =
      jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject

    /** We have to manually flatten the JSON to account for multi-choice types */
    val flattenedJsonObject: JsonObject = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(flattenedJsonObject)
  }
}
