/*
 * Serializes HealthcareService through HealthcareServiceSurrogate. The model is converted to a
 * surrogate before encoding and rebuilt from the surrogate after decoding, with no JSON-specific
 * handling.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.HealthcareService
import dev.ohs.fhir.model.r5.surrogates.HealthcareServiceSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object HealthcareServiceSerializer : KSerializer<HealthcareService> {
	/**
	 * Created on first access rather than when the object is initialised, and then shared by
	 * descriptor, serialize and deserialize.
	 */
	internal val surrogateSerializer: KSerializer<HealthcareServiceSurrogate> by lazy {
		HealthcareServiceSurrogate.serializer()
	}

	@OptIn(ExperimentalSerializationApi::class)
	override val descriptor: SerialDescriptor by lazy {
		SerialDescriptor("HealthcareService", surrogateSerializer.descriptor)
	}

	override fun deserialize(decoder: Decoder): HealthcareService {
		return surrogateSerializer.deserialize(decoder).toModel()
	}

	override fun serialize(
		encoder: Encoder,
		value: HealthcareService,
	) {
		surrogateSerializer.serialize(encoder, HealthcareServiceSurrogate.fromModel(value))
	}
}
