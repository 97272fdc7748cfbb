/*
 * Converts GuidanceResponse to and from JSON through GuidanceResponseSurrogate, with a
 * tree-rewriting step around the surrogate's serializer. Decoding reads the whole element, drops
 * resourceType, passes the object through FhirJsonTransformer.unflatten for the module property,
 * and then decodes the surrogate. Encoding runs the same chain in reverse and uses flatten.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.GuidanceResponse
import dev.ohs.fhir.model.r5.surrogates.GuidanceResponseSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object GuidanceResponseSerializer : KSerializer<GuidanceResponse> {
	internal val surrogateSerializer: KSerializer<GuidanceResponseSurrogate> by lazy {
		GuidanceResponseSurrogate.serializer()
	}

	// Properties that need flattening/unflattening (multi-choice fields)
	private val multiChoiceProperties = listOf("module")

	@OptIn(ExperimentalSerializationApi::class)
	override val descriptor: SerialDescriptor by lazy {
		SerialDescriptor("GuidanceResponse", surrogateSerializer.descriptor)
	}

	override fun deserialize(decoder: Decoder): GuidanceResponse {
		// Any decoder that is not a JSON decoder fails here with IllegalStateException, because
		// the rewriting below operates on JsonElement trees.
		val jsonDecoder =
			decoder as? kotlinx.serialization.json.JsonDecoder
				?: error("This serializer only supports JSON decoding")

		val jsonElement = jsonDecoder.decodeJsonElement()
		// Throws if the input is not a JSON object. The mutable copy allows a key to be removed.
		var jsonObject = jsonElement.jsonObject.toMutableMap()

		// Remove resourceType before decoding into the surrogate
		jsonObject.remove("resourceType")

		var unflattenedJson = JsonObject(jsonObject)

		unflattenedJson = FhirJsonTransformer.unflatten(unflattenedJson, multiChoiceProperties)

		return jsonDecoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJson).toModel()
	}

	override fun serialize(
		encoder: Encoder,
		value: GuidanceResponse,
	) {
		val jsonEncoder =
			encoder as? kotlinx.serialization.json.JsonEncoder
				?: error("This serializer only supports JSON encoding")

		val surrogate = GuidanceResponseSurrogate.fromModel(value)
		// Encodes to a tree with the encoder's own Json instance so that flatten can rewrite the
		// tree before it is written.
		var json = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate).jsonObject

		json = FhirJsonTransformer.flatten(json, multiChoiceProperties)

		jsonEncoder.encodeJsonElement(json)
	}
}
