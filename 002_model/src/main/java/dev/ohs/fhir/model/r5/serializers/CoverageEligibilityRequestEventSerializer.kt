/*
 * Reads and writes CoverageEligibilityRequest.Event as JSON only, reshaping the JSON tree on both
 * sides of the surrogate serializer. Decoding reads the whole element, drops any resourceType key
 * and runs FhirJsonTransformer.unflatten on the listed keys. It then decodes the surrogate and
 * calls toModel. Encoding runs the same steps in reverse, using flatten instead of unflatten.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.surrogates.CoverageEligibilityRequestEventSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object CoverageEligibilityRequestEventSerializer : KSerializer<CoverageEligibilityRequest.Event> {

    internal val surrogateSerializer by lazy { CoverageEligibilityRequestEventSurrogate.serializer() }

    /**
     * Key list handed to both flatten and unflatten, so any change here alters reading and writing
     * together.
     */
    private val multiChoiceProperties =
    listOf(
    "when",
    )

    override
    val descriptor by lazy { SerialDescriptor("Event", surrogateSerializer.descriptor) }


    override
    fun deserialize(decoder: Decoder): CoverageEligibilityRequest.Event {
        // Any non-JSON format fails here with IllegalStateException, because the steps below work
        // on a JsonElement tree.
        val jsonInput = decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")
        // jsonObject throws IllegalArgumentException when the input is an array or a primitive
        // rather than an object.
        val oldJsonObject = jsonInput.decodeJsonElement().jsonObject
        val jsonWithoutResourceType = oldJsonObject.toMutableMap().apply { remove("resourceType") }
        val jsonObject = JsonObject(jsonWithoutResourceType)
        val unflattenedJsonObject = FhirJsonTransformer.unflatten(jsonObject, multiChoiceProperties)
        // Decoding through jsonInput.json keeps the caller's Json settings for the nested
        // surrogate.
        val surrogate = jsonInput.json.decodeFromJsonElement(surrogateSerializer ,unflattenedJsonObject)
        return surrogate.toModel()
    }

    override
    fun serialize(encoder: Encoder, value: CoverageEligibilityRequest.Event) {
        val jsonEncoder = encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")
        val surrogate = CoverageEligibilityRequestEventSurrogate.fromModel(value)
        // Encoding to a tree first gives flatten an object to reshape before anything is written.
        val jsonObject = jsonEncoder.json.encodeToJsonElement(surrogateSerializer,surrogate).jsonObject
        val flattenedJsonObject = FhirJsonTransformer.flatten(jsonObject, multiChoiceProperties)
        jsonEncoder.encodeJsonElement(flattenedJsonObject)
    }
}
