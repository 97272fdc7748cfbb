/*
 * Converts a whole Provenance resource to and from JSON through ProvenanceSurrogate, and works
 * with no other format. Decoding reads the raw JSON object and drops resourceType. It then
 * reshapes the object with FhirJsonTransformer.unflatten for the listed properties and decodes the
 * surrogate. Encoding mirrors this: it encodes the surrogate to a JSON element, applies flatten,
 * and writes the result.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.FhirJsonTransformer
import dev.ohs.fhir.model.r4.Provenance
import dev.ohs.fhir.model.r4.surrogates.ProvenanceSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object ProvenanceSerializer : KSerializer<Provenance> {
  internal val surrogateSerializer: KSerializer<ProvenanceSurrogate> by lazy {
    ProvenanceSurrogate.serializer()
  }

  @ExperimentalSerializationApi
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Provenance", surrogateSerializer.descriptor)
  }

  /**
   * Both unflatten and flatten receive this same list, so the two directions reshape the same
   * keys.
   */
  private val multiChoiceProperties =
    listOf(
      "occurred",
    )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Provenance {
    // A decoder that is not JSON fails here with IllegalStateException from error, before any
    // input is consumed.
    val jsonDecoder =
      decoder as? kotlinx.serialization.json.JsonDecoder
        ?: error("This serializer only supports JSON decoding")

    // Decode the JSON element
    val element = jsonDecoder.decodeJsonElement()
    // jsonObject throws IllegalArgumentException when the top-level element is an array or
    // primitive instead of an object.
    val jsonObject = element.jsonObject
    // Remove resourceType before decoding the surrogate
    val jsonObjectWithoutResourceType =
      jsonObject.toMutableMap().apply { remove("resourceType") }.let { JsonObject(it) }

    val unflattened = FhirJsonTransformer.unflatten(jsonObjectWithoutResourceType, multiChoiceProperties)

    // Decoding uses the decoder's own Json instance, so its configuration also applies to the
    // reshaped element.
    val surrogate =
      jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattened)
    return surrogate.toModel()
  }

  override fun serialize(
    encoder: kotlinx.serialization.encoding.Encoder,
    value: Provenance,
  ) {
    val jsonEncoder =
      encoder as? kotlinx.serialization.json.JsonEncoder
        ?: error("This serializer only supports JSON encoding")

    val surrogate = ProvenanceSurrogate.fromModel(value)
    val jsonElement = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate)

    val flattened = FhirJsonTransformer.flatten(jsonElement.jsonObject, multiChoiceProperties)

    jsonEncoder.encodeJsonElement(flattened)
  }
}
