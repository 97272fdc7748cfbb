/*
 * Reads and writes Provenance as JSON only, going through ProvenanceSurrogate. Decoding takes the
 * whole input as a JSON object, drops resourceType and applies FhirJsonTransformer.unflatten with
 * the names in multiChoiceProperties. It then decodes the surrogate and returns toModel. Encoding
 * does fromModel, encodes the surrogate to a JSON object, applies FhirJsonTransformer.flatten with
 * the same names, and writes that element.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.Provenance
import dev.ohs.fhir.model.r5.surrogates.ProvenanceSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object ProvenanceSerializer : KSerializer<Provenance> {
  internal val surrogateSerializer by lazy { ProvenanceSurrogate.serializer() }

  /**
   * Only "occurred" is reshaped. Both directions pass this one list, so adding a name here affects
   * decoding and encoding alike.
   */
  private val multiChoiceProperties =
    listOf(
      "occurred",
    )

  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Provenance", surrogateSerializer.descriptor) }

  @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
  override fun deserialize(decoder: Decoder): Provenance {
    // Decoders that are not JSON are rejected with IllegalStateException, since whole JSON
    // elements are needed.
    val jsonDecoder = decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")
    val jsonObject = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap()
    // The key is dropped from a mutable copy, so the surrogate never receives resourceType.
    jsonObject.remove("resourceType")
    val oldJsonObject = JsonObject(jsonObject)
    val transformedJsonObject = FhirJsonTransformer.unflatten(oldJsonObject, multiChoiceProperties)

    val surrogate = jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, transformedJsonObject)
    return surrogate.toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: Provenance,
  ) {
    val jsonEncoder = encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")

    val surrogate = ProvenanceSurrogate.fromModel(value)
    // The JSON settings of the encoder's own Json instance are reused, and the result must be an
    // object for flatten.
    val oldJsonObject = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val transformedJsonElement = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(transformedJsonElement)
  }
}
