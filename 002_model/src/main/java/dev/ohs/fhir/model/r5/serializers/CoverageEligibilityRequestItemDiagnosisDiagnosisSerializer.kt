/*
 * Maps CoverageEligibilityRequest.Item.Diagnosis.Diagnosis through
 * CoverageEligibilityRequestItemDiagnosisDiagnosisSurrogate. serialize converts with fromModel
 * before delegating. deserialize reads the surrogate and returns toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.surrogates.CoverageEligibilityRequestItemDiagnosisDiagnosisSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The model type is Item.Diagnosis.Diagnosis; the descriptor below is named Diagnosis. The serial name
 * comes from that string, not from the Kotlin class name.
 */
object CoverageEligibilityRequestItemDiagnosisDiagnosisSerializer : KSerializer<CoverageEligibilityRequest.Item.Diagnosis.Diagnosis> {
    /**
     * Lazy, so the surrogate serializer is built on first use, and the descriptor and both methods
     * share it.
     */
    internal val surrogateSerializer by lazy { CoverageEligibilityRequestItemDiagnosisDiagnosisSurrogate.serializer() }
    override
    val descriptor by lazy { SerialDescriptor("Diagnosis", surrogateSerializer.descriptor) }

    override
    /**
     * The decoder type is never checked, so any format the surrogate serializer accepts works
     * here. The Event serializer, by contrast, requires JsonDecoder.
     */
    fun deserialize(decoder: Decoder): CoverageEligibilityRequest.Item.Diagnosis.Diagnosis {
        val surrogate = surrogateSerializer.deserialize(decoder)
        return surrogate.toModel()
    }

    override
    fun serialize(encoder: Encoder, value: CoverageEligibilityRequest.Item.Diagnosis.Diagnosis) {
        // Conversion happens before anything is written, so the encoder only ever sees the
        // surrogate's fields.
        val surrogate = CoverageEligibilityRequestItemDiagnosisDiagnosisSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder,surrogate)
    }
}
