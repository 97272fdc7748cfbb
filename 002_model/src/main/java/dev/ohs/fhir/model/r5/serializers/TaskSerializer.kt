/*
 * Encodes and decodes the Task resource by handing the work to the generated TaskSurrogate
 * serializer. It converts with fromModel on the way out and with toModel on the way in.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Task
import dev.ohs.fhir.model.r5.surrogates.TaskSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TaskSerializer : KSerializer<Task> {
    internal val surrogateSerializer by lazy { TaskSurrogate.serializer() }

    /**
     * Reports the serial name "Task" over the surrogate's structure.
     */
    override val descriptor by lazy { SerialDescriptor("Task", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): Task {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: Task) {
        surrogateSerializer.serialize(encoder, TaskSurrogate.fromModel(value))
    }
}
