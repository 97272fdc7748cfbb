/*
 * Reads and writes ExplanationOfBenefit.AddItem as JSON via a surrogate class. Decoding takes the
 * raw JSON object, removes resourceType and applies FhirJsonTransformer.unflatten for "serviced"
 * and "location". It then decodes the surrogate with the decoder's Json and maps it with toModel.
 * Encoding maps with fromModel, builds the surrogate's JSON tree and runs
 * FhirJsonTransformer.flatten on it before writing.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitAddItemSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object ExplanationOfBenefitAddItemSerializer : KSerializer<ExplanationOfBenefit.AddItem> {
  /**
   * Shared by both directions, so a key reshaped on write is restored the same way on read.
   */
  private val multiChoiceProperties = listOf("serviced", "location")
  internal val surrogateSerializer by lazy { ExplanationOfBenefitAddItemSurrogate.serializer() }
  override val descriptor by lazy { SerialDescriptor("AddItem", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.AddItem {
    // Non-JSON decoders fail at once, since unflatten works on a JsonObject tree.
    val jsonDecoder =
      decoder as? JsonDecoder
        ?: throw IllegalStateException("This serializer only supports JSON decoding")
    val jsonObject =
      jsonDecoder
        .decodeJsonElement()
        .jsonObject
        .toMutableMap()
        .apply { remove("resourceType") }
        .let(::JsonObject)
        .let { FhirJsonTransformer.unflatten(it, multiChoiceProperties) }
    // Decoding through the decoder's own Json instance keeps its settings for the nested surrogate
    // decode.
    return jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, jsonObject).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.AddItem) {
    val jsonEncoder =
      encoder as? JsonEncoder
        ?: throw IllegalStateException("This serializer only supports JSON encoding")
    // The flattened tree is written in place of the surrogate's default shape.
    jsonEncoder.encodeJsonElement(
      jsonEncoder.json
        .encodeToJsonElement(
          surrogateSerializer,
          value.let(ExplanationOfBenefitAddItemSurrogate::fromModel),
        )
        .jsonObject
        .let { FhirJsonTransformer.flatten(it, multiChoiceProperties) },
    )
  }
}
