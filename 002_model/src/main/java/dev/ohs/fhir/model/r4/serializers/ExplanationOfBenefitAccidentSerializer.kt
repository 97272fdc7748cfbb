/*
 * Reads and writes ExplanationOfBenefit.Accident through its surrogate, and only as JSON. Decoding
 * reads the whole object and drops resourceType. It passes the rest with multiChoiceProperties to
 * FhirJsonTransformer.unflatten, then decodes the surrogate and calls toModel. Encoding runs the
 * reverse path: fromModel, then the surrogate as a JSON object, then flatten, then output.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.FhirJsonTransformer
import dev.ohs.fhir.model.r4.surrogates.ExplanationOfBenefitAccidentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

public object ExplanationOfBenefitAccidentSerializer : KSerializer<ExplanationOfBenefit.Accident> {
  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAccidentSurrogate.serializer()
  }

  /**
   * The same list goes to both unflatten and flatten, so editing it changes reading and writing
   * together.
   */
  private val multiChoiceProperties: List<String> = listOf(
    "location",
  )

  public override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Accident", surrogateSerializer.descriptor)
  }

  public override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Accident {
    // Throws IllegalStateException for any non-JSON format, because the transform needs a JSON
    // tree.
    check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }

    // The map is copied to a mutable one so that resourceType can be removed. jsonObject throws if
    // the input is not a JSON object.
    val jsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap()
    jsonObject.remove("resourceType")

    val unflattenJsonObject = FhirJsonTransformer.unflatten(
      JsonObject(jsonObject),
      multiChoiceProperties,
    )

    // Uses the decoder's own Json instance, so its configuration also applies to the surrogate
    // decode.
    return decoder.json.decodeFromJsonElement(surrogateSerializer, unflattenJsonObject).toModel()
  }

  public override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Accident) {
    check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }

    val jsonObject = encoder.json.encodeToJsonElement(
      surrogateSerializer,
      ExplanationOfBenefitAccidentSurrogate.fromModel(value),
    ).jsonObject

    // Applied after the surrogate is encoded, so flatten sees the surrogate's key layout.
    val flattenJsonObject = FhirJsonTransformer.flatten(jsonObject, multiChoiceProperties)

    encoder.encodeJsonElement(flattenJsonObject)
  }
}
