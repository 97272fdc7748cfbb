/*
 * Reads and writes ExplanationOfBenefit.Event as JSON through ExplanationOfBenefitEventSurrogate,
 * with "when" as the choice property. While decoding, it drops "resourceType" from the incoming
 * object, unflattens it, decodes the surrogate and calls toModel. While encoding, it converts with
 * fromModel, encodes to a JSON tree using the same Json settings, flattens it and writes the
 * result. A decoder or encoder that is not JSON raises an error at once.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitEventSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object ExplanationOfBenefitEventSerializer : KSerializer<ExplanationOfBenefit.Event> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitEventSurrogate.serializer() }
  /**
   * Passed unchanged to both unflatten and flatten, so reading and writing agree on how "when" is
   * shaped.
   */
  private val multiChoiceProperties = listOf("when")

  override val descriptor by lazy { SerialDescriptor("Event", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Event {
    val jsonDecoder =
      decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")
    val jsonObject = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap()
    // No error occurs when the key is missing; removing it keeps a stray resource tag away from
    // the surrogate's fields.
    jsonObject.remove("resourceType")
    val flattenedJson = JsonObject(jsonObject)
    val unflattenedJson = FhirJsonTransformer.unflatten(flattenedJson, multiChoiceProperties)
    return jsonDecoder.json
      .decodeFromJsonElement(surrogateSerializer, unflattenedJson)
      .toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Event) {
    val jsonEncoder = encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")
    val surrogate = ExplanationOfBenefitEventSurrogate.fromModel(value)
    // jsonObject below throws unless the surrogate encodes to a JSON object.
    val jsonElement = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate)
    val flattenedJson =
      FhirJsonTransformer.flatten(jsonElement.jsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(flattenedJson)
  }
}
