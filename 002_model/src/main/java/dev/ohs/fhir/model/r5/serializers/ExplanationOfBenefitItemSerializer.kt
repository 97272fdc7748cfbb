/*
 * Serializes ExplanationOfBenefit.Item as JSON only, going through
 * ExplanationOfBenefitItemSurrogate with a JSON rewrite step on each side. To read, it takes the
 * raw JSON object and drops any resourceType key. It then runs FhirJsonTransformer.unflatten and
 * decodes the surrogate from the result. To write, it encodes the surrogate to a JSON element,
 * runs FhirJsonTransformer.flatten and emits the result. Both transformer calls take the same
 * property list, so the reshaping the transformer applies to these properties is the same in both
 * directions.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitItemSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object ExplanationOfBenefitItemSerializer : KSerializer<ExplanationOfBenefit.Item> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitItemSurrogate.serializer() }
  /**
   * Both transformer calls receive these names; adding a property to only one side would not be
   * possible.
   */
  private val multiChoiceProperties = listOf("serviced", "location")
  override val descriptor by lazy { SerialDescriptor("Item", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Item {
    // The cast fails for non-JSON formats, and error then throws IllegalStateException before any
    // input is read.
    val jsonDecoder =
      decoder as? JsonDecoder
        ?: error("This serializer only supports JSON decoding")

    // Copies the object into a mutable map so that resourceType can be removed. The result is
    // wrapped again as an immutable JsonObject.
    val oldJsonObject = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap().apply { remove("resourceType") }.let { JsonObject(it) }
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(oldJsonObject, multiChoiceProperties)

    // Uses the decoder's own Json instance, so its configuration also applies to decoding the
    // surrogate.
    val surrogate = jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject)
    return surrogate.toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: ExplanationOfBenefit.Item,
  ) {
    val jsonEncoder =
      encoder as? JsonEncoder
        ?: error("This serializer only supports JSON encoding")

    val surrogate = ExplanationOfBenefitItemSurrogate.fromModel(value)
    // The surrogate is first encoded to a JsonObject tree rather than straight to the output, so
    // that flatten can rewrite it.
    val oldJsonObject = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val flattenedJsonObject = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)

    jsonEncoder.encodeJsonElement(flattenedJsonObject)
  }
}
