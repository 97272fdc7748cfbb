/*
 * Converts MedicinalProductIndication.OtherTherapy to and from JSON only, passing the JSON object
 * through FhirJsonTransformer on both sides of the surrogate. Decoding reads a raw object, drops
 * "resourceType", calls unflatten and then decodes the surrogate. Encoding goes the other way:
 * surrogate, then a JSON tree, then flatten, then output. The two transformer calls share
 * multiChoiceProperties, so the wire shape and the surrogate shape stay paired.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.FhirJsonTransformer
import dev.ohs.fhir.model.r4.MedicinalProductIndication
import dev.ohs.fhir.model.r4.surrogates.MedicinalProductIndicationOtherTherapySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

public object MedicinalProductIndicationOtherTherapySerializer :
  KSerializer<MedicinalProductIndication.OtherTherapy> {
  internal val surrogateSerializer by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      MedicinalProductIndicationOtherTherapySurrogate.serializer()
    }

  /**
   * Both unflatten and flatten get this same list, so a property added here affects reading and
   * writing alike.
   */
  private val multiChoiceProperties = listOf("medication")

  override val descriptor: SerialDescriptor by
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      SerialDescriptor("OtherTherapy", surrogateSerializer.descriptor)
    }

  override fun deserialize(decoder: Decoder): MedicinalProductIndication.OtherTherapy {
    // The transform works on JsonElement trees, so any other format fails at once with
    // IllegalStateException.
    val jsonDecoder =
      decoder as? JsonDecoder
        ?: throw IllegalStateException("This serializer only supports JSON decoding")

    // Decoding the whole element first lets its keys be edited; .jsonObject fails if the input is
    // not a JSON object.
    val jsonObject = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap()
    // "resourceType" is removed before the surrogate sees the input, and serialize never writes it
    // back.
    jsonObject.remove("resourceType")
    val oldJson = JsonObject(jsonObject)

    val newJson = FhirJsonTransformer.unflatten(oldJson, multiChoiceProperties)
    // Uses the decoder's own Json instance, so its settings apply to the inner decode.
    val surrogate = jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, newJson)
    return surrogate.toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: MedicinalProductIndication.OtherTherapy
  ) {
    val jsonEncoder =
      encoder as? JsonEncoder
        ?: throw IllegalStateException("This serializer only supports JSON encoding")

    val surrogate = MedicinalProductIndicationOtherTherapySurrogate.fromModel(value)
    // Encoding to a tree first lets flatten rewrite it before anything reaches the encoder.
    val oldJson = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val newJson = FhirJsonTransformer.flatten(oldJson, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(newJson)
  }
}
