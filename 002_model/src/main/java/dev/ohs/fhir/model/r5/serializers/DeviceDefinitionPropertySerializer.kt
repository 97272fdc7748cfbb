/*
 * Serializes DeviceDefinition.Property for JSON only, reshaping the JSON tree around the
 * surrogate's generated serializer. Decoding reads the raw object, strips resourceType, runs
 * FhirJsonTransformer.unflatten with "value" as the multi-choice property, and then decodes the
 * surrogate. Encoding mirrors this: it encodes the surrogate, runs flatten with the same list, and
 * writes the result.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.surrogates.DeviceDefinitionPropertySurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object DeviceDefinitionPropertySerializer : KSerializer<DeviceDefinition.Property> {
    internal val surrogateSerializer: KSerializer<DeviceDefinitionPropertySurrogate> by lazy {
        DeviceDefinitionPropertySurrogate.serializer()
    }

    private val multiChoiceProperties = listOf("value")

    override val descriptor by lazy { SerialDescriptor("Property", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): DeviceDefinition.Property {
        val jsonDecoder = decoder as? JsonDecoder 
            ?: error("This serializer only supports JSON decoding")
        // jsonObject throws if the input is an array or a primitive rather than an object.
        val jsonElement = jsonDecoder.decodeJsonElement().jsonObject
        val map = jsonElement.toMutableMap()
        // Removing resourceType means the surrogate decoder never receives that key.
        map.remove("resourceType")
        val element = JsonObject(map)

        val unflattened = FhirJsonTransformer.unflatten(element, multiChoiceProperties)
        val surrogate =
            jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattened)
        return surrogate.toModel()
    }

    override fun serialize(encoder: Encoder, value: DeviceDefinition.Property) {
        val jsonEncoder = encoder as? JsonEncoder 
            ?: error("This serializer only supports JSON encoding")
        val surrogate = DeviceDefinitionPropertySurrogate.fromModel(value)
        // The surrogate is first encoded to a tree because flatten works on a JsonObject, not on
        // the encoder stream.
        val element =
            jsonEncoder
                .json
                .encodeToJsonElement(surrogateSerializer, surrogate)
                .jsonObject
        val flattened = FhirJsonTransformer.flatten(element, multiChoiceProperties)
        jsonEncoder.encodeJsonElement(flattened)
    }
}
