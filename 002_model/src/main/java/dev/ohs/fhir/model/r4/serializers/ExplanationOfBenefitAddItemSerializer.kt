/*
 * Reads and writes ExplanationOfBenefit.AddItem through its surrogate, and only as JSON. Decoding
 * reads the object and drops resourceType. It passes the rest with multiChoiceProperties to
 * FhirJsonTransformer.unflatten, then decodes the surrogate and calls toModel. Encoding goes the
 * other way: fromModel, the surrogate as a JSON object, flatten, and output.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.FhirJsonTransformer
import dev.ohs.fhir.model.r4.surrogates.ExplanationOfBenefitAddItemSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

public object ExplanationOfBenefitAddItemSerializer : KSerializer<ExplanationOfBenefit.AddItem> {
  internal val surrogateSerializer by lazy {
    ExplanationOfBenefitAddItemSurrogate.serializer()
  }

  /**
   * The same two names go to both unflatten and flatten, so changing the list affects reading and
   * writing alike.
   */
  private val multiChoiceProperties: List<String> = listOf(
    "serviced",
    "location",
  )

  public override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("AddItem", surrogateSerializer.descriptor)
  }

  public override fun deserialize(decoder: Decoder): ExplanationOfBenefit.AddItem {
    // Throws IllegalStateException for non-JSON formats, since the transform needs a JSON tree.
    check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }

    // The map is copied to a mutable one so that resourceType can be removed before unflattening.
    // jsonObject throws when the element is not an object.
    val jsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap()
    jsonObject.remove("resourceType")

    val unflattenJsonObject = FhirJsonTransformer.unflatten(
      JsonObject(jsonObject),
      multiChoiceProperties,
    )

    // Uses the decoder's own Json instance, so its configuration carries over to the surrogate
    // decode.
    return decoder.json.decodeFromJsonElement(surrogateSerializer, unflattenJsonObject).toModel()
  }

  public override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.AddItem) {
    check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }

    val jsonObject = encoder.json.encodeToJsonElement(
      surrogateSerializer,
      ExplanationOfBenefitAddItemSurrogate.fromModel(value),
    ).jsonObject

    // Runs on the surrogate's encoded keys with the same list used when decoding.
    val flattenJsonObject = FhirJsonTransformer.flatten(jsonObject, multiChoiceProperties)

    encoder.encodeJsonElement(flattenJsonObject)
  }
}
