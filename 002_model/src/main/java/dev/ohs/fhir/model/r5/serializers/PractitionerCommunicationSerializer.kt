/*
 * Converts Practitioner.Communication to and from its serial form by handing both directions to
 * PractitionerCommunicationSurrogate: read results go through toModel, and values to write go
 * through fromModel first.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Practitioner
import dev.ohs.fhir.model.r5.surrogates.PractitionerCommunicationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PractitionerCommunicationSerializer : KSerializer<Practitioner.Communication> {
  /**
   * Lazy, so the generated surrogate serializer is only built on first use rather than when this
   * object loads.
   */
  internal val surrogateSerializer by lazy { PractitionerCommunicationSurrogate.serializer() }

  /**
   * Reuses the surrogate's layout under the serial name "Communication".
   */
  override val descriptor by lazy { SerialDescriptor("Communication", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Practitioner.Communication {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Practitioner.Communication) {
    surrogateSerializer.serialize(encoder, PractitionerCommunicationSurrogate.fromModel(value))
  }
}
