/*
 * Serializes EvidenceVariable by converting it to EvidenceVariableSurrogate with fromModel and
 * back with toModel, delegating all reading and writing to the surrogate's generated serializer
 * without JSON rewriting.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.EvidenceVariable
import dev.ohs.fhir.model.r4.surrogates.EvidenceVariableSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EvidenceVariableSerializer : KSerializer<EvidenceVariable> {
    internal val surrogateSerializer: KSerializer<EvidenceVariableSurrogate> by lazy {
        EvidenceVariableSurrogate.serializer()
    }

    /**
     * Uses the EvidenceVariable class name with the surrogate's element layout, so both stay
     * index-compatible.
     */
    override val descriptor: SerialDescriptor by lazy {
        SerialDescriptor(
            EvidenceVariable::class.simpleName!!,
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): EvidenceVariable {
        // Unlike EventDefinitionSerializer, no resourceType key is removed before decoding.
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: EvidenceVariable) {
        surrogateSerializer.serialize(encoder, EvidenceVariableSurrogate.fromModel(value))
    }
}
