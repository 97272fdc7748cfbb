/*
 * Reads and writes Person.Link through PersonLinkSurrogate and that surrogate's generated
 * serializer, so the wire layout is whatever the surrogate declares. This object only converts
 * between model and surrogate on each side.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Person
import dev.ohs.fhir.model.r4.surrogates.PersonLinkSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PersonLinkSerializer : KSerializer<Person.Link> {

  internal val surrogateSerializer by lazy { PersonLinkSurrogate.serializer() }

  /**
   * Keeps the surrogate's element layout under the serial name Link.
   */
  override val descriptor by lazy { SerialDescriptor("Link", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Person.Link {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Person.Link) {
    surrogateSerializer.serialize(encoder, PersonLinkSurrogate.fromModel(value))
  }
}
