/*
 * Bridges DeviceDefinition.Packaging.Distributor and DeviceDefinitionPackagingDistributorSurrogate
 * for kotlinx.serialization. Encoding converts the model to a surrogate and then delegates, while
 * decoding delegates first and then converts the result, so all field mapping lives in fromModel
 * and toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.surrogates.DeviceDefinitionPackagingDistributorSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DeviceDefinitionPackagingDistributorSerializer :
    KSerializer<DeviceDefinition.Packaging.Distributor> {
    internal val surrogateSerializer: KSerializer<DeviceDefinitionPackagingDistributorSurrogate> by lazy {
        DeviceDefinitionPackagingDistributorSurrogate.serializer()
    }

    /**
     * Shares the surrogate's structure but carries the name "Distributor"; reading it also
     * triggers creation of the lazy surrogate serializer.
     */
    override val descriptor by lazy { SerialDescriptor("Distributor", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): DeviceDefinition.Packaging.Distributor {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override fun serialize(
        encoder: Encoder,
        value: DeviceDefinition.Packaging.Distributor
    ) {
        val surrogate = DeviceDefinitionPackagingDistributorSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
