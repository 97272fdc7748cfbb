/*
 * Serializes GuidanceResponse.Module by going through GuidanceResponseModuleSurrogate in both
 * directions. This works with any encoder or decoder, because nothing here is tied to JSON.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.GuidanceResponse
import dev.ohs.fhir.model.r5.surrogates.GuidanceResponseModuleSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GuidanceResponseModuleSerializer : KSerializer<GuidanceResponse.Module> {
	internal val surrogateSerializer: KSerializer<GuidanceResponseModuleSurrogate> by lazy {
		GuidanceResponseModuleSurrogate.serializer()
	}

	@OptIn(ExperimentalSerializationApi::class)
	override val descriptor: SerialDescriptor by lazy {
		// Wraps the surrogate descriptor with the name Module. Reading descriptor therefore also
		// forces the lazy surrogateSerializer above.
		SerialDescriptor("Module", surrogateSerializer.descriptor)
	}

	override fun deserialize(decoder: Decoder): GuidanceResponse.Module {
		return surrogateSerializer.deserialize(decoder).toModel()
	}

	override fun serialize(
		encoder: Encoder,
		value: GuidanceResponse.Module,
	) {
		// The surrogate is built from the model before encoding, so the encoder only ever sees
		// surrogate fields.
		surrogateSerializer.serialize(encoder, GuidanceResponseModuleSurrogate.fromModel(value))
	}
}
