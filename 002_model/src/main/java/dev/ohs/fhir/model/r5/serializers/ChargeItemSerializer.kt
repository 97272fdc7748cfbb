/*
 * Converts ChargeItem to and from JSON only, through ChargeItemSurrogate, and reshapes the JSON
 * object with FhirJsonTransformer on both sides. Decoding removes resourceType, calls unflatten,
 * decodes the surrogate and calls toModel. Encoding calls fromModel, encodes the surrogate to a
 * JSON object, calls flatten and writes the result.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ChargeItem
import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.surrogates.ChargeItemSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object ChargeItemSerializer : KSerializer<ChargeItem> {
  internal val surrogateSerializer by lazy {
    ChargeItemSurrogate.serializer()
  }

  /**
   * unflatten and flatten both receive this one list, so both directions work on the same property
   * names.
   */
  private val multiChoiceProperties = listOf("occurrence")
  
  override val descriptor by lazy {
    SerialDescriptor("ChargeItem", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ChargeItem {
    // error throws IllegalStateException, so a non-JSON format fails before any input is read.
    if (decoder !is JsonDecoder) {
      error("This serializer only supports JSON decoding")
    }
    // jsonObject throws if the element is not a JSON object. resourceType is removed from a
    // mutable copy, so the surrogate serializer never receives that key.
    val jsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap().apply {
      // Remove resourceType
      remove("resourceType")
    }.let { JsonObject(it) }
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(jsonObject, multiChoiceProperties)
    // Decoding through decoder.json keeps the caller's Json settings for the nested surrogate.
    val surrogate = decoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: ChargeItem) {
    if (encoder !is JsonEncoder) {
      error("This serializer only supports JSON encoding")
    }
    val surrogate = ChargeItemSurrogate.fromModel(value)
    // The serialize side re-adds no resourceType key of its own.
    val jsonObject = encoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
    val flattenedJsonObject = FhirJsonTransformer.flatten(jsonObject, multiChoiceProperties)
    encoder.encodeJsonElement(flattenedJsonObject)
  }
}
