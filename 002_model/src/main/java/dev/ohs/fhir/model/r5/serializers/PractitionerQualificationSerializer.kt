/*
 * Maps Practitioner.Qualification to and from the encoded form through
 * PractitionerQualificationSurrogate. The surrogate serializer does all the format work, and
 * toModel and fromModel only switch between the two types.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.Practitioner
import dev.ohs.fhir.model.r5.surrogates.PractitionerQualificationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PractitionerQualificationSerializer : KSerializer<Practitioner.Qualification> {
  /**
   * Lazy, so creating the surrogate serializer waits until the first encode, decode or descriptor
   * access.
   */
  internal val surrogateSerializer by lazy { PractitionerQualificationSurrogate.serializer() }

  /**
   * Uses the surrogate's fields with the serial name "Qualification".
   */
  override val descriptor by lazy { SerialDescriptor("Qualification", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Practitioner.Qualification {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Practitioner.Qualification) {
    surrogateSerializer.serialize(encoder, PractitionerQualificationSurrogate.fromModel(value))
  }
}
