/*
 * Handles RequestOrchestration.Action.RelatedAction in JSON only, going through its surrogate.
 * Decoding reads the raw JSON object, removes any "resourceType" key, and passes the object
 * through FhirJsonTransformer.unflatten. It then decodes the surrogate and converts it with
 * toModel. Encoding runs the reverse path: fromModel, then the surrogate as a JSON object, then
 * FhirJsonTransformer.flatten. Both transformer calls receive the same property list, so the two
 * directions treat the same keys.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.RequestOrchestration
import dev.ohs.fhir.model.r5.surrogates.RequestOrchestrationActionRelatedActionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object RequestOrchestrationActionRelatedActionSerializer :
  KSerializer<RequestOrchestration.Action.RelatedAction> {
  internal val surrogateSerializer by lazy {
    RequestOrchestrationActionRelatedActionSurrogate.serializer()
  }
  override val descriptor by lazy { SerialDescriptor("RelatedAction", surrogateSerializer.descriptor) }
  /**
   * Holds only "offset", and is shared by flatten and unflatten so the two directions stay in
   * step.
   */
  private val multiChoiceProperties = listOf("offset")

  override fun deserialize(decoder: Decoder): RequestOrchestration.Action.RelatedAction {
    // Any non-JSON decoder fails here with an IllegalStateException, because the transformer works
    // on JSON trees.
    check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }
    // Copied into a mutable map because JsonObject is read-only; jsonObject throws if the input
    // element is not an object.
    val jsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap()
    jsonObject.remove("resourceType")
    return decoder.json.decodeFromJsonElement(
      surrogateSerializer,
      FhirJsonTransformer.unflatten(JsonObject(jsonObject), multiChoiceProperties),
    ).toModel()
  }

  override fun serialize(encoder: Encoder, value: RequestOrchestration.Action.RelatedAction) {
    // Same JSON-only rule as deserialize; other encoders fail with an IllegalStateException.
    check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }
    encoder.encodeJsonElement(
      FhirJsonTransformer.flatten(
        encoder.json
          .encodeToJsonElement(
            surrogateSerializer,
            RequestOrchestrationActionRelatedActionSurrogate.fromModel(value),
          )
          .jsonObject,
        multiChoiceProperties,
      ),
    )
  }
}
