/*
 * Converts CareTeam.Participant to and from JSON through CareTeamParticipantSurrogate. Decoding
 * reads the raw JSON object, drops any "resourceType" key, passes the object and the property list
 * to FhirJsonTransformer.unflatten, then decodes a surrogate and converts it with toModel.
 * Encoding reverses the chain, ending with FhirJsonTransformer.flatten. Only JSON encoders and
 * decoders are accepted.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.CareTeam
import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.surrogates.CareTeamParticipantSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object CareTeamParticipantSerializer : KSerializer<CareTeam.Participant> {
  internal val surrogateSerializer by lazy { CareTeamParticipantSurrogate.serializer() }

  /**
   * Property names given to both transformer calls, so decoding and encoding treat the same keys.
   */
  private val multiChoiceProperties = listOf("coverage")

  // Descriptor
  override val descriptor: SerialDescriptor by lazy {
    // Keeps the surrogate's structure under the serial name "Participant"; built on first access.
    return@lazy SerialDescriptor("Participant", surrogateSerializer.descriptor)
  }

  // Deserialize
  override fun deserialize(decoder: Decoder): CareTeam.Participant {
    // Any non-JSON format fails with IllegalStateException, because the later steps work on
    // JsonObject trees.
    val jsonDecoder =
      decoder as? JsonDecoder
        ?: error("This serializer only supports JSON decoding")

    val originalJsonObject = jsonDecoder.decodeJsonElement().jsonObject

    // Remove "resourceType" if present
    val newMap = originalJsonObject.toMutableMap()
    // The key is removed from a mutable copy, so the decoded original is untouched; if the key is
    // absent, nothing changes.
    newMap.remove("resourceType")
    val modifiedJsonObject = JsonObject(newMap)

    val unflattenedJsonObject =
      FhirJsonTransformer.unflatten(modifiedJsonObject, multiChoiceProperties)
    val surrogate =
      jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject)
    return surrogate.toModel()
  }

  // Serialize
  override fun serialize(encoder: Encoder, value: CareTeam.Participant) {
    val jsonEncoder =
      encoder as? JsonEncoder
        ?: error("This serializer only supports JSON encoding")

    val surrogate = CareTeamParticipantSurrogate.fromModel(value)
    val originalJsonObject =
      jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject

    // Flatten the JsonObject
    val flattenedJsonObject = FhirJsonTransformer.flatten(originalJsonObject, multiChoiceProperties)

    // Encode the flattened JsonObject
    jsonEncoder.encodeJsonElement(flattenedJsonObject)
  }
}
