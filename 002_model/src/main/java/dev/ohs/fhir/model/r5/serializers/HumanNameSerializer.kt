/*
 * Serializes HumanName by delegating to the serializer of HumanNameSurrogate. fromModel runs
 * before encoding and toModel runs after decoding, so this object holds no logic of its own.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.HumanName
import dev.ohs.fhir.model.r5.surrogates.HumanNameSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object HumanNameSerializer : KSerializer<HumanName> {
	internal val surrogateSerializer: KSerializer<HumanNameSurrogate> by lazy {
		HumanNameSurrogate.serializer()
	}

	@OptIn(ExperimentalSerializationApi::class)
	override val descriptor: SerialDescriptor by lazy {
		// Keeps the surrogate's elements but reports HumanName as the serial name.
		SerialDescriptor("HumanName", surrogateSerializer.descriptor)
	}

	override fun deserialize(decoder: Decoder): HumanName {
		return surrogateSerializer.deserialize(decoder).toModel()
	}

	override fun serialize(
		encoder: Encoder,
		value: HumanName,
	) {
		surrogateSerializer.serialize(encoder, HumanNameSurrogate.fromModel(value))
	}
}
