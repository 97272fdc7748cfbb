/*
 * Converts MedicationRequest.Substitution to and from JSON through
 * MedicationRequestSubstitutionSurrogate. Decoding drops resourceType, reshapes the object with
 * FhirJsonTransformer.unflatten, decodes the surrogate and calls toModel. Encoding calls
 * fromModel, encodes the surrogate to a tree and reshapes it with flatten. Only JSON encoders and
 * decoders are accepted.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.MedicationRequest
import dev.ohs.fhir.model.r5.surrogates.MedicationRequestSubstitutionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object MedicationRequestSubstitutionSerializer : KSerializer<MedicationRequest.Substitution> {
  internal val surrogateSerializer
    get() = _surrogateSerializer.value

  private val _surrogateSerializer = lazy {
    MedicationRequestSubstitutionSurrogate.serializer()
  }

  /**
   * Names passed to both flatten and unflatten; keep the two calls on the same list so that
   * encoded output decodes back.
   */
  private val multiChoiceProperties: List<String> = listOf("allowed")

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = (MedicationRequest.Substitution::class).simpleName!!,
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): MedicationRequest.Substitution {
    // check throws IllegalStateException for other formats, because the reshaping below works on
    // JsonElement trees.
    check(decoder is JsonDecoder) {
      "This serializer only supports JSON decoding"
    }

    // Copied to a mutable map so resourceType can be removed; remove does nothing when the key is
    // absent.
    val oldJsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap()
    oldJsonObject.remove(key = "resourceType")
    val flattenedJsonObject = JsonObject(oldJsonObject)
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(
      jsonObject = flattenedJsonObject,
      multiChoiceProperties = multiChoiceProperties,
    )

    val surrogate = decoder.json.decodeFromJsonElement(
      deserializer = surrogateSerializer,
      element = unflattenedJsonObject,
    )
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: MedicationRequest.Substitution) {
    check(encoder is JsonEncoder) {
      "This serializer only supports JSON encoding"
    }

    val surrogate = MedicationRequestSubstitutionSurrogate.fromModel(model = value)
    // Encoded to a tree rather than straight to the encoder, so that flatten can reshape the
    // object before it is written.
    val encodedJsonObject = encoder.json.encodeToJsonElement(
      serializer = surrogateSerializer,
      value = surrogate,
    ).jsonObject
    val flattenedJsonObject = FhirJsonTransformer.flatten(
      jsonObject = encodedJsonObject,
      multiChoiceProperties = multiChoiceProperties,
    )
    encoder.encodeJsonElement(flattenedJsonObject)
  }
}
