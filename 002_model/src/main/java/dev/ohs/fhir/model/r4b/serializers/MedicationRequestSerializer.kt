/*
 * Reads and writes a MedicationRequest as JSON only, passing it through MedicationRequestSurrogate
 * with a FhirJsonTransformer step on each side. Decoding removes resourceType, runs unflatten over
 * the names in multiChoiceProperties, then decodes the surrogate and maps it with toModel.
 * Encoding runs the same steps in reverse, using fromModel and then flatten.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.surrogates.MedicationRequestSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object MedicationRequestSerializer : KSerializer<MedicationRequest> {
  internal val surrogateSerializer by lazy { MedicationRequestSurrogate.serializer() }
  /**
   * Shared by unflatten and flatten, so a name added here is handled in both the read and the
   * write direction.
   */
  private val multiChoiceProperties = listOf("reported", "medication")
  override val descriptor by lazy { SerialDescriptor("MedicationRequest", surrogateSerializer.descriptor) }
  override fun deserialize(decoder: Decoder): MedicationRequest {
    // Any non-JSON decoder throws IllegalStateException through error, since the transformer works
    // on JsonObject trees.
    val jsonDecoder = decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")
    val oldJsonObject = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap().apply { remove("resourceType") }.let(::JsonObject)
    val newJsonObject = FhirJsonTransformer.unflatten(oldJsonObject, multiChoiceProperties)
    val surrogate = jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, newJsonObject)
    return surrogate.toModel()
  }
  override fun serialize(encoder: Encoder, value: MedicationRequest) {
    val jsonEncoder = encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")
    val surrogate = MedicationRequestSurrogate.fromModel(value)
    val oldJsonObject = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val newJsonObject = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(newJsonObject)
  }
}
