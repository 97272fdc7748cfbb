/*
 * Reads and writes an Extension as a JSON object tree around the surrogate's generated serializer.
 * Decoding strips resourceType, unflattens the value choice keys, decodes the surrogate and
 * converts it with toModel. Encoding uses fromModel, encodes to a tree and flattens it. Only
 * kotlinx JSON encoders and decoders are accepted.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.surrogates.ExtensionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object ExtensionSerializer : KSerializer<Extension> {
    internal val surrogateSerializer by lazy { ExtensionSurrogate.serializer() }

    // Choice-type properties that are flattened into typed keys (e.g. valueString) in JSON
    private val multiChoiceProperties = listOf("value")

    /**
     * A primitive STRING descriptor under the package name rather than the surrogate's descriptor;
     * the object shape on the wire comes from the element written in serialize.
     */
    override val descriptor by lazy {
        SerialDescriptor(
            "dev.ohs.fhir.model.r4b",
            PrimitiveSerialDescriptor("Extension", PrimitiveKind.STRING)
        )
    }

    override fun deserialize(decoder: Decoder): Extension {
        // Other formats fail here with IllegalStateException, because the whole input must be read
        // as a JsonElement.
        check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }

        val jsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap().apply { remove("resourceType") }
        val unflattened = FhirJsonTransformer.unflatten(JsonObject(jsonObject), multiChoiceProperties)
        // Uses the decoder's own Json instance, so its settings also apply to the surrogate.
        val surrogate = decoder.json.decodeFromJsonElement(surrogateSerializer, unflattened)

        return surrogate.toModel()
    }

    override fun serialize(encoder: Encoder, value: Extension) {
        check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }

        val surrogate = ExtensionSurrogate.fromModel(value)
        val jsonObject = encoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject
        val flattened = FhirJsonTransformer.flatten(jsonObject, multiChoiceProperties)

        encoder.encodeJsonElement(flattened)
    }
}
