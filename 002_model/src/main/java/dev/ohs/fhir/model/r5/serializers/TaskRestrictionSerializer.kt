/*
 * Connects Task.Restriction to kotlinx.serialization through TaskRestrictionSurrogate. Serialize
 * calls fromModel and then the surrogate serializer; deserialize runs the surrogate serializer and
 * then toModel.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Task
import dev.ohs.fhir.model.r5.surrogates.TaskRestrictionSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TaskRestrictionSerializer : KSerializer<Task.Restriction> {
    internal val surrogateSerializer by lazy { TaskRestrictionSurrogate.serializer() }

    /**
     * Lazy because it reads surrogateSerializer, which is itself created only on first use; the
     * name "Restriction" replaces the surrogate's serial name.
     */
    override val descriptor by lazy { SerialDescriptor("Restriction", surrogateSerializer.descriptor) }

    override fun deserialize(decoder: Decoder): Task.Restriction {
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: Task.Restriction) {
        surrogateSerializer.serialize(encoder, TaskRestrictionSurrogate.fromModel(value))
    }
}
