/*
 * Converts Task.Output.Value to and from its surrogate for kotlinx.serialization. When writing,
 * the model goes through fromModel and the surrogate is encoded. When reading, a surrogate is
 * decoded and turned back into the model with toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Task
import dev.ohs.fhir.model.r5.surrogates.TaskOutputValueSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TaskOutputValueSerializer : KSerializer<Task.Output.Value> {
    internal val surrogateSerializer by lazy { TaskOutputValueSurrogate.serializer() }

    /**
     * Gives the surrogate descriptor the serial name "Value" but keeps the surrogate's element
     * layout.
     */
    override val descriptor by lazy { SerialDescriptor("Value", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): Task.Output.Value {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: Task.Output.Value) {
        surrogateSerializer.serialize(encoder, TaskOutputValueSurrogate.fromModel(value))
    }
}
