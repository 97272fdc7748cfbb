/*
 * Converts CarePlan to and from its serialized form through a surrogate type: encoding maps the
 * model to a surrogate with fromModel and writes that, and decoding reads a surrogate and turns it
 * back with toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.CarePlan
import dev.ohs.fhir.model.r4.surrogates.CarePlanSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CarePlanSerializer : KSerializer<CarePlan> {
    /**
     * Built on first access through lazy, not when the object loads.
     */
    internal val surrogateSerializer by lazy { CarePlanSurrogate.serializer() }
    override val descriptor by lazy {
        SerialDescriptor(
            "CarePlan",
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): CarePlan {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: CarePlan) {
        surrogateSerializer.serialize(encoder, CarePlanSurrogate.fromModel(value))
    }
}
