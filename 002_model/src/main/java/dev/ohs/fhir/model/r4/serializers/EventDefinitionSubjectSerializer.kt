/*
 * Delegates EventDefinition.Subject to the generated serializer of
 * EventDefinitionSubjectSurrogate, mapping with fromModel on the way out and toModel on the way
 * in, so the encoded shape is whatever that surrogate declares.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.EventDefinition
import dev.ohs.fhir.model.r4.surrogates.EventDefinitionSubjectSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EventDefinitionSubjectSerializer : KSerializer<EventDefinition.Subject> {
    internal val surrogateSerializer: KSerializer<EventDefinitionSubjectSurrogate> by lazy {
        EventDefinitionSubjectSurrogate.serializer()
    }

    /**
     * Copies the surrogate's elements under the fixed serial name Subject.
     */
    override val descriptor: SerialDescriptor by lazy {
        SerialDescriptor(
            "Subject",
            surrogateSerializer.descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): EventDefinition.Subject {
        // No format check or JSON rewriting here, unlike EventDefinitionSerializer; any decoder
        // the surrogate serializer accepts works.
        return surrogateSerializer.deserialize(decoder).toModel()
    }

    override fun serialize(encoder: Encoder, value: EventDefinition.Subject) {
        surrogateSerializer.serialize(encoder, EventDefinitionSubjectSurrogate.fromModel(value))
    }
}
