/*
 * Encodes and decodes an Expression by converting it to or from its surrogate and letting the
 * surrogate's generated serializer do the actual reading and writing.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.Expression
import dev.ohs.fhir.model.r4b.surrogates.ExpressionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ExpressionSerializer : KSerializer<Expression> {
    internal val surrogateSerializer by lazy { ExpressionSurrogate.serializer() }

    override val descriptor by lazy {
        SerialDescriptor("Expression", surrogateSerializer.descriptor)
    }

    /**
     * Any failure while reading the surrogate, or while converting it in toModel, reaches the
     * caller unchanged.
     */
    override fun deserialize(decoder: Decoder): Expression {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: Expression) {
        val surrogate = ExpressionSurrogate.fromModel(value)
        surrogateSerializer.serialize(encoder, surrogate)
    }
}
