/*
 * Serializes Group through GroupSurrogate. serialize converts the model with fromModel before
 * delegating, and deserialize delegates first and then calls toModel on the result.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Group
import dev.ohs.fhir.model.r5.surrogates.GroupSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GroupSerializer : KSerializer<Group> {
	/**
	 * Lazy, so the surrogate serializer is only fetched the first time descriptor, serialize or
	 * deserialize needs it.
	 */
	internal val surrogateSerializer: KSerializer<GroupSurrogate> by lazy {
		GroupSurrogate.serializer()
	}

	@OptIn(ExperimentalSerializationApi::class)
	override val descriptor: SerialDescriptor by lazy {
		SerialDescriptor("Group", surrogateSerializer.descriptor)
	}

	override fun deserialize(decoder: Decoder): Group {
		return surrogateSerializer.deserialize(decoder).toModel()
	}

	override fun serialize(
		encoder: Encoder,
		value: Group,
	) {
		surrogateSerializer.serialize(encoder, GroupSurrogate.fromModel(value))
	}
}
