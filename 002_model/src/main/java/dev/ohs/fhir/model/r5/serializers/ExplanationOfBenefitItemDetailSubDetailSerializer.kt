/*
 * Reads and writes ExplanationOfBenefit.Item.Detail.SubDetail through its surrogate class.
 * Decoding lets the surrogate's generated serializer read the input and then maps the result to
 * the model with toModel. Encoding goes the other way, through fromModel. Nothing here casts to a
 * JSON type, so any Encoder or Decoder is accepted.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitItemDetailSubDetailSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitItemDetailSubDetailSerializer :
    KSerializer<ExplanationOfBenefit.Item.Detail.SubDetail> {
    internal val surrogateSerializer by lazy { ExplanationOfBenefitItemDetailSubDetailSurrogate.serializer() }
    /**
     * The descriptor keeps the surrogate's structure but renames it SubDetail. Because it is lazy,
     * the first read of it also creates surrogateSerializer.
     */
    override val descriptor by lazy { SerialDescriptor("SubDetail", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Item.Detail.SubDetail {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(
        encoder: Encoder,
        value: ExplanationOfBenefit.Item.Detail.SubDetail,
    ) {
        surrogateSerializer.serialize(encoder, ExplanationOfBenefitItemDetailSubDetailSurrogate.fromModel(value))
    }
}
