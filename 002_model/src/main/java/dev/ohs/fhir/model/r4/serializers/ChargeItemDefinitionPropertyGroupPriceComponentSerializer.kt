/*
 * Handles ChargeItemDefinition.PropertyGroup.PriceComponent, nested two levels inside the model,
 * by handing its whole layout to ChargeItemDefinitionPropertyGroupPriceComponentSurrogate and
 * converting between model and surrogate at each end.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.ChargeItemDefinition
import dev.ohs.fhir.model.r4.surrogates.ChargeItemDefinitionPropertyGroupPriceComponentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ChargeItemDefinitionPropertyGroupPriceComponentSerializer :
    KSerializer<ChargeItemDefinition.PropertyGroup.PriceComponent> {
    /**
     * Created once, on the first call that needs it, and then reused by descriptor, serialize and
     * deserialize.
     */
    internal val surrogateSerializer by lazy { ChargeItemDefinitionPropertyGroupPriceComponentSurrogate.serializer() }
    override val descriptor by lazy {
        SerialDescriptor(
            "PriceComponent",
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): ChargeItemDefinition.PropertyGroup.PriceComponent {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    /**
     * The surrogate is built from the value before the encoder is touched, so output is only ever
     * written in the surrogate's shape.
     */
    override fun serialize(encoder: Encoder, value: ChargeItemDefinition.PropertyGroup.PriceComponent) {
        return surrogateSerializer.serialize(
            encoder,
            ChargeItemDefinitionPropertyGroupPriceComponentSurrogate.fromModel(value),
        )
    }
}
