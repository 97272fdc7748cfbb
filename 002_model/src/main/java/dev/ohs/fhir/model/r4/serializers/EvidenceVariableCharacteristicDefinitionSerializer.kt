/*
 * Maps EvidenceVariable.Characteristic.Definition through its surrogate: serialize converts with
 * fromModel and hands the result to the surrogate's generated serializer, while deserialize reads
 * a surrogate and converts it with toModel.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.EvidenceVariable
import dev.ohs.fhir.model.r4.surrogates.EvidenceVariableCharacteristicDefinitionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EvidenceVariableCharacteristicDefinitionSerializer :
    KSerializer<EvidenceVariable.Characteristic.Definition> {
    /**
     * Created lazily on first access, then shared by descriptor, serialize and deserialize.
     */
    internal val surrogateSerializer: KSerializer<EvidenceVariableCharacteristicDefinitionSurrogate> by lazy {
        EvidenceVariableCharacteristicDefinitionSurrogate.serializer()
    }

    override val descriptor: SerialDescriptor by lazy {
        // simpleName of a nested class gives only Definition, so the serial name has no
        // EvidenceVariable.Characteristic prefix.
        SerialDescriptor(
            EvidenceVariable.Characteristic.Definition::class.simpleName!!,
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): EvidenceVariable.Characteristic.Definition {
        // Errors from the surrogate decoder propagate unchanged, and toModel runs only on a fully
        // read surrogate.
        return surrogateSerializer.deserialize(decoder)
            .toModel()
    }

    override fun serialize(encoder: Encoder, value: EvidenceVariable.Characteristic.Definition) {
        surrogateSerializer.serialize(
            encoder,
            EvidenceVariableCharacteristicDefinitionSurrogate.fromModel(value),
        )
    }
}
