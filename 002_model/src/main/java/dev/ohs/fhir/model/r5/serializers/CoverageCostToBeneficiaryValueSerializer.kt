/*
 * Converts Coverage.CostToBeneficiary.Value to and from CoverageCostToBeneficiaryValueSurrogate.
 * serialize builds the surrogate with fromModel and hands it to the surrogate's generated
 * serializer. deserialize does the reverse and finishes with toModel, so the surrogate class
 * decides the wire shape.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Coverage
import dev.ohs.fhir.model.r5.surrogates.CoverageCostToBeneficiaryValueSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CoverageCostToBeneficiaryValueSerializer : KSerializer<Coverage.CostToBeneficiary.Value> {
    /**
     * Created on first access, and the descriptor and both methods share this one instance.
     */
    internal val surrogateSerializer by lazy { CoverageCostToBeneficiaryValueSurrogate.serializer() }
    override
    /**
     * SerialDescriptor(name, original) keeps the surrogate's structure but reports the serial name
     * Value.
     */
    val descriptor by lazy { SerialDescriptor("Value", surrogateSerializer.descriptor) }

    override
    fun deserialize(decoder: Decoder): Coverage.CostToBeneficiary.Value {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override
    fun serialize(encoder: Encoder, value: Coverage.CostToBeneficiary.Value) {
        val surrogate = CoverageCostToBeneficiaryValueSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder,surrogate)
    }
}
