/*
 * Serializes Identifier through IdentifierSurrogate. Both directions delegate to the surrogate's
 * serializer and convert between the model and the surrogate on the way.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.surrogates.IdentifierSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IdentifierSerializer : KSerializer<Identifier> {
	internal val surrogateSerializer: KSerializer<IdentifierSurrogate> by lazy {
		IdentifierSurrogate.serializer()
	}

	@OptIn(ExperimentalSerializationApi::class)
	override val descriptor: SerialDescriptor by lazy {
		SerialDescriptor("Identifier", surrogateSerializer.descriptor)
	}

	override fun deserialize(decoder: Decoder): Identifier {
		// Any decoding failure comes from the surrogate serializer, before toModel is called.
		return surrogateSerializer.deserialize(decoder).toModel()
	}

	override fun serialize(
		encoder: Encoder,
		value: Identifier,
	) {
		surrogateSerializer.serialize(encoder, IdentifierSurrogate.fromModel(value))
	}
}
