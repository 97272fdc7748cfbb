/*
 * Serializes Group.Member by converting it to and from GroupMemberSurrogate and handing the actual
 * encoding to that surrogate's serializer. Writing maps the model to a surrogate first, and
 * reading decodes a surrogate and then maps it back.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Group
import dev.ohs.fhir.model.r5.surrogates.GroupMemberSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GroupMemberSerializer : KSerializer<Group.Member> {
	internal val surrogateSerializer: KSerializer<GroupMemberSurrogate> by lazy {
		GroupMemberSurrogate.serializer()
	}

	@OptIn(ExperimentalSerializationApi::class)
	override val descriptor: SerialDescriptor by lazy {
		// Reuses the surrogate's field layout under the serial name Member, so every format sees
		// the same fields as the surrogate.
		SerialDescriptor("Member", surrogateSerializer.descriptor)
	}

	override fun deserialize(decoder: Decoder): Group.Member {
		return surrogateSerializer.deserialize(decoder).toModel()
	}

	override fun serialize(
		encoder: Encoder,
		value: Group.Member,
	) {
		surrogateSerializer.serialize(encoder, GroupMemberSurrogate.fromModel(value))
	}
}
