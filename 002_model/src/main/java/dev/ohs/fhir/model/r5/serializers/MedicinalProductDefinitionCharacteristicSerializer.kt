/*
 * Converts MedicinalProductDefinition.Characteristic to and from JSON through
 * MedicinalProductDefinitionCharacteristicSurrogate. On decode, the raw object loses its
 * resourceType key and FhirJsonTransformer.unflatten reshapes it for the "value" property before
 * the surrogate serializer reads it. On encode, the surrogate is written to a JsonObject and
 * passed through flatten. Non-JSON formats are rejected.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.MedicinalProductDefinition
import dev.ohs.fhir.model.r5.surrogates.MedicinalProductDefinitionCharacteristicSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object MedicinalProductDefinitionCharacteristicSerializer :
  KSerializer<MedicinalProductDefinition.Characteristic> {
  internal val surrogateSerializer
    get() = _surrogateSerializer.value

  private val _surrogateSerializer = lazy {
    MedicinalProductDefinitionCharacteristicSurrogate.serializer()
  }

  /**
   * The one property name passed to flatten and unflatten; both directions must share it for a
   * value to round-trip.
   */
  private val multiChoiceProperties: List<String> = listOf("value")

  /**
   * Carries the surrogate's structure under the simple name Characteristic; simpleName!! holds
   * because the class is named.
   */
  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      serialName = (MedicinalProductDefinition.Characteristic::class).simpleName!!,
      original = surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): MedicinalProductDefinition.Characteristic {
    check(decoder is JsonDecoder) {
      "This serializer only supports JSON decoding"
    }

    val oldJsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap()
    oldJsonObject.remove(key = "resourceType")
    val flattenedJsonObject = JsonObject(oldJsonObject)
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(
      jsonObject = flattenedJsonObject,
      multiChoiceProperties = multiChoiceProperties,
    )

    // Uses the caller's Json instance, so its settings apply when the surrogate is read from the
    // reshaped tree.
    val surrogate = decoder.json.decodeFromJsonElement(
      deserializer = surrogateSerializer,
      element = unflattenedJsonObject,
    )
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: MedicinalProductDefinition.Characteristic) {
    check(encoder is JsonEncoder) {
      "This serializer only supports JSON encoding"
    }

    val surrogate = MedicinalProductDefinitionCharacteristicSurrogate.fromModel(model = value)
    val encodedJsonObject = encoder.json.encodeToJsonElement(
      serializer = surrogateSerializer,
      value = surrogate,
    ).jsonObject
    // Runs on the surrogate's encoded tree, and its result is what the encoder finally writes.
    val flattenedJsonObject = FhirJsonTransformer.flatten(
      jsonObject = encodedJsonObject,
      multiChoiceProperties = multiChoiceProperties,
    )
    encoder.encodeJsonElement(flattenedJsonObject)
  }
}
