/*
 * Serializes HealthcareService.Eligibility by mapping it to HealthcareServiceEligibilitySurrogate
 * and letting that surrogate's serializer do the encoding. Decoding runs the other way: the
 * surrogate is read first and then turned into the model with toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.HealthcareService
import dev.ohs.fhir.model.r5.surrogates.HealthcareServiceEligibilitySurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object HealthcareServiceEligibilitySerializer : KSerializer<HealthcareService.Eligibility> {
	internal val surrogateSerializer: KSerializer<HealthcareServiceEligibilitySurrogate> by lazy {
		HealthcareServiceEligibilitySurrogate.serializer()
	}

	@OptIn(ExperimentalSerializationApi::class)
	override val descriptor: SerialDescriptor by lazy {
		// The serial name Eligibility replaces the surrogate's name, but the element structure is
		// taken unchanged from the surrogate descriptor.
		SerialDescriptor("Eligibility", surrogateSerializer.descriptor)
	}

	override fun deserialize(decoder: Decoder): HealthcareService.Eligibility {
		return surrogateSerializer.deserialize(decoder).toModel()
	}

	override fun serialize(
		encoder: Encoder,
		value: HealthcareService.Eligibility,
	) {
		surrogateSerializer.serialize(encoder, HealthcareServiceEligibilitySurrogate.fromModel(value))
	}
}
