/*
 * Reads and writes Practitioner.Deceased by going through PractitionerDeceasedSurrogate. Decoding
 * builds the surrogate and calls toModel, and encoding builds the surrogate with fromModel before
 * writing it.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Practitioner
import dev.ohs.fhir.model.r5.surrogates.PractitionerDeceasedSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PractitionerDeceasedSerializer : KSerializer<Practitioner.Deceased> {
  /**
   * Built lazily on first access, not when this object is initialised.
   */
  internal val surrogateSerializer by lazy { PractitionerDeceasedSurrogate.serializer() }

  /**
   * Wraps the surrogate descriptor so it carries the name "Deceased".
   */
  override val descriptor by lazy { SerialDescriptor("Deceased", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Practitioner.Deceased {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Practitioner.Deceased) {
    surrogateSerializer.serialize(encoder, PractitionerDeceasedSurrogate.fromModel(value))
  }
}
