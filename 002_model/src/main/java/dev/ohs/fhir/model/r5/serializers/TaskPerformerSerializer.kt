/*
 * Serializes Task.Performer by passing it through TaskPerformerSurrogate, whose generated
 * serializer does the actual encoding and decoding.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Task
import dev.ohs.fhir.model.r5.surrogates.TaskPerformerSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TaskPerformerSerializer : KSerializer<Task.Performer> {
    /**
     * Built on first access and then reused; the default lazy mode synchronizes that first
     * creation across threads.
     */
    internal val surrogateSerializer by lazy { TaskPerformerSurrogate.serializer() }

    override val descriptor by lazy { SerialDescriptor("Performer", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): Task.Performer {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: Task.Performer) {
        // The model is converted before anything is written, so the encoder only ever sees
        // surrogate fields.
        surrogateSerializer.serialize(encoder, TaskPerformerSurrogate.fromModel(value))
    }
}
