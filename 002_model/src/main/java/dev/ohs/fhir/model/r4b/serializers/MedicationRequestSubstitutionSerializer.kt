/*
 * Handles MedicationRequest.Substitution in JSON form only. On read it drops any resourceType key,
 * applies unflatten for the allowed property, decodes a MedicationRequestSubstitutionSurrogate and
 * converts it with toModel. On write it builds the surrogate with fromModel, encodes it to a
 * JsonObject, applies flatten and emits the result.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.surrogates.MedicationRequestSubstitutionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object MedicationRequestSubstitutionSerializer : KSerializer<MedicationRequest.Substitution> {
  internal val surrogateSerializer by lazy { MedicationRequestSubstitutionSurrogate.serializer() }
  /**
   * Passed unchanged to both unflatten and flatten, so both directions treat the same property.
   */
  private val multiChoiceProperties = listOf("allowed")
  override val descriptor by lazy { SerialDescriptor("Substitution", surrogateSerializer.descriptor) }
  override fun deserialize(decoder: Decoder): MedicationRequest.Substitution {
    val jsonDecoder = decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")
    // The whole object is read into memory and copied to a mutable map so that resourceType can be
    // removed. Input that is not a JSON object makes jsonObject throw.
    val oldJsonObject = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap().apply { remove("resourceType") }.let(::JsonObject)
    val newJsonObject = FhirJsonTransformer.unflatten(oldJsonObject, multiChoiceProperties)
    val surrogate = jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, newJsonObject)
    return surrogate.toModel()
  }
  override fun serialize(encoder: Encoder, value: MedicationRequest.Substitution) {
    val jsonEncoder = encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")
    val surrogate = MedicationRequestSubstitutionSurrogate.fromModel(value)
    val oldJsonObject = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val newJsonObject = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(newJsonObject)
  }
}
