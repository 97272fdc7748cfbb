/*
 * Handles Person by handing all format work to PersonSurrogate's serializer. It converts with
 * toModel after decoding and with fromModel before encoding.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Person
import dev.ohs.fhir.model.r4.surrogates.PersonSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PersonSerializer : KSerializer<Person> {

  /**
   * Built on first access, so the surrogate serializer is not created until Person data is first
   * read or written.
   */
  internal val surrogateSerializer by lazy { PersonSurrogate.serializer() }

  override val descriptor by lazy { SerialDescriptor("Person", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): Person {
    return surrogateSerializer.deserialize(decoder).toModel()
  }

  override fun serialize(encoder: Encoder, value: Person) {
    surrogateSerializer.serialize(encoder, PersonSurrogate.fromModel(value))
  }
}
