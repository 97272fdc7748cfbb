/*
 * Converts EventDefinition to and from JSON by way of EventDefinitionSurrogate, a serializable
 * mirror of the model. Decoding reads the whole JSON object, drops the resourceType key, passes
 * the rest to FhirJsonTransformer.unflatten with the multi-choice list, decodes the result into
 * the surrogate and builds the model with toModel. Encoding runs the same steps in reverse:
 * fromModel, encode to a JSON object, FhirJsonTransformer.flatten with the same list, then write
 * the element. Both directions need a JSON encoder or decoder.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.EventDefinition
import dev.ohs.fhir.model.r4.FhirJsonTransformer
import dev.ohs.fhir.model.r4.surrogates.EventDefinitionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object EventDefinitionSerializer : KSerializer<EventDefinition> {
    internal val surrogateSerializer: KSerializer<EventDefinitionSurrogate> by lazy {
        EventDefinitionSurrogate.serializer()
    }

    /**
     * Both flatten and unflatten receive this list, so encoding and decoding must keep using the
     * same names to stay symmetric.
     */
    private val multiChoiceProperties = listOf(
        "subject",
    )

    /**
     * Keeps the surrogate's element layout under the EventDefinition class name; lazy delays
     * building the surrogate serializer until first use.
     */
    override val descriptor: SerialDescriptor by lazy {
        SerialDescriptor(
            EventDefinition::class.simpleName!!,
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): EventDefinition {
        // error throws IllegalStateException, so a non-JSON format fails here before any input is
        // read.
        val jsonDecoder = decoder as? JsonDecoder
            ?: error("This serializer only supports JSON decoding")

        // jsonObject throws if the root element is not an object, for example a JSON array or
        // string.
        val resourceJsonObject = jsonDecoder.decodeJsonElement().jsonObject

        // Remove the resourceType field, which does not exist in the EventDefinition
        val modifiedMap = resourceJsonObject.toMutableMap().also { it.remove("resourceType") }

        // Wrapped back into an immutable JsonObject because unflatten takes a JsonObject, not a
        // map.
        val modifiedResourceJsonObject = JsonObject(modifiedMap)

        val unflattenedJsonElement = FhirJsonTransformer.unflatten(
            jsonObject = modifiedResourceJsonObject,
            multiChoiceProperties = multiChoiceProperties,
        )

        val eventDefinitionSurrogate = jsonDecoder.json.decodeFromJsonElement(
            deserializer = surrogateSerializer,
            element = unflattenedJsonElement,
        )

        // Runs only after the whole surrogate decoded, so a decoding error never yields a partial
        // model.
        return eventDefinitionSurrogate.toModel()
    }

    override fun serialize(encoder: Encoder, value: EventDefinition) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: error("This serializer only supports JSON encoding")

        val eventDefinitionSurrogate = EventDefinitionSurrogate.fromModel(value)
        val unflattenedJsonElement = jsonEncoder.json.encodeToJsonElement(
            serializer = surrogateSerializer,
            value = eventDefinitionSurrogate,
        ).jsonObject

        val flattenedJsonElement = FhirJsonTransformer.flatten(
            jsonObject = unflattenedJsonElement,
            multiChoiceProperties = multiChoiceProperties,
        )

        jsonEncoder.encodeJsonElement(flattenedJsonElement)
    }
}
