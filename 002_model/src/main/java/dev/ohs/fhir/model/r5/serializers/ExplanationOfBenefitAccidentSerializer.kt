/*
 * Reads and writes ExplanationOfBenefit.Accident as JSON through a surrogate class. On decode it
 * takes the raw JSON object, drops any resourceType key and reshapes it with
 * FhirJsonTransformer.unflatten for "location". It then decodes the surrogate and turns it into
 * the model with toModel. On encode it runs fromModel, builds the surrogate's JSON tree and
 * applies FhirJsonTransformer.flatten before writing it out.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitAccidentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object ExplanationOfBenefitAccidentSerializer : KSerializer<ExplanationOfBenefit.Accident> {
  /**
   * The same list goes to unflatten and flatten, so reading and writing reshape the same keys.
   */
  private val multiChoiceProperties = listOf("location")
  internal val surrogateSerializer by lazy { ExplanationOfBenefitAccidentSurrogate.serializer() }
  override val descriptor by lazy { SerialDescriptor("Accident", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Accident {
    // Other formats fail here, because the reshaping below needs a whole JsonElement tree rather
    // than field-by-field decoding.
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
    // Decoding through the decoder's own Json instance keeps its configuration for the surrogate.
    return jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, jsonObject).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Accident) {
    val jsonEncoder =
      encoder as? JsonEncoder
        ?: throw IllegalStateException("This serializer only supports JSON encoding")
    jsonEncoder.encodeJsonElement(
      jsonEncoder.json
        .encodeToJsonElement(
          surrogateSerializer,
          value.let(ExplanationOfBenefitAccidentSurrogate::fromModel),
        )
        .jsonObject
        .let { FhirJsonTransformer.flatten(it, multiChoiceProperties) },
    )
  }
}
