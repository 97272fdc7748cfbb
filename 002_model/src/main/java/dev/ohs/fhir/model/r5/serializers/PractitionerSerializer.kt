/*
 * Reads and writes a Practitioner as JSON only, going through PractitionerSurrogate and reshaping
 * the JSON with FhirJsonTransformer. Decoding drops resourceType, calls unflatten, decodes the
 * surrogate and maps it with toModel. Encoding maps with fromModel, encodes the surrogate and
 * calls flatten on the result.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.Practitioner
import dev.ohs.fhir.model.r5.surrogates.PractitionerSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object PractitionerSerializer : KSerializer<Practitioner> {
  internal val surrogateSerializer by lazy { PractitionerSurrogate.serializer() }

  override val descriptor by lazy { SerialDescriptor("Practitioner", surrogateSerializer.descriptor) }

  /**
   * flatten and unflatten both receive this same list, so any name added here is reshaped in both
   * directions.
   */
  private val multiChoiceProperties = listOf("deceased")

  override fun deserialize(decoder: Decoder): Practitioner {
    // A non-JSON decoder fails here with IllegalStateException, because the raw JSON tree is
    // needed for the reshaping below.
    val jsonDecoder = decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")

    val oldJsonObject = jsonDecoder.decodeJsonElement().jsonObject
    // For example, {"resourceType":"Practitioner","id":"a"} becomes {"id":"a"} here.
    val filteredJsonObject =
      JsonObject(
        oldJsonObject.toMutableMap().apply {
          remove("resourceType") // the resourceType is not needed in our surrogate
        },
      )
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(filteredJsonObject, multiChoiceProperties)
    // Uses the decoder's own Json instance, so its configuration also applies to the surrogate.
    val surrogate = jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject)
    return surrogate.toModel()
  }

  override fun serialize(encoder: Encoder, value: Practitioner) {
    // Only JSON encoders pass; any other encoder throws IllegalStateException.
    val jsonEncoder = encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")
    val surrogateValue = PractitionerSurrogate.fromModel(value)
    val oldJsonObject = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogateValue).jsonObject
    val flattenedJsonObject = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(flattenedJsonObject)
  }
}
