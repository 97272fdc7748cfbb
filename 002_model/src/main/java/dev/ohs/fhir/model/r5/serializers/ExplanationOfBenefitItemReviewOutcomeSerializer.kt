/*
 * Serializes ExplanationOfBenefit.Item.ReviewOutcome by swapping it for
 * ExplanationOfBenefitItemReviewOutcomeSurrogate. The surrogate's serializer does the format work.
 * toModel and fromModel handle the mapping after decoding and before encoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitItemReviewOutcomeSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExplanationOfBenefitItemReviewOutcomeSerializer :
    KSerializer<ExplanationOfBenefit.Item.ReviewOutcome> {
    /**
     * Created lazily, so the generated surrogate serializer is only resolved when this object is
     * first used.
     */
    internal val surrogateSerializer by lazy { ExplanationOfBenefitItemReviewOutcomeSurrogate.serializer() }
    /**
     * The descriptor shares the surrogate's elements but reports the serial name ReviewOutcome.
     */
    override val descriptor by lazy { SerialDescriptor("ReviewOutcome", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Item.ReviewOutcome {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(
        encoder: Encoder,
        value: ExplanationOfBenefit.Item.ReviewOutcome,
    ) {
        surrogateSerializer.serialize(encoder, ExplanationOfBenefitItemReviewOutcomeSurrogate.fromModel(value))
    }
}
