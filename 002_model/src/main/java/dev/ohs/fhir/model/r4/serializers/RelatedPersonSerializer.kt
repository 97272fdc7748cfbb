package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.RelatedPerson
import dev.ohs.fhir.model.r4.surrogates.RelatedPersonSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Information about a person that is involved in the care for a patient, but who is not the target of healthcare, nor has a formal responsibility in the care process.
*
* [RelatedPerson](https://hl7.org/fhir/R4/relatedperson.html)
*/
object RelatedPersonSerializer : KSerializer<RelatedPerson> {
  internal val surrogateSerializer by lazy { RelatedPersonSurrogate.serializer() }

  /**
   * Same elements as the surrogate, reported under the name "RelatedPerson".
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("RelatedPerson", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): RelatedPerson =
    surrogateSerializer.deserialize(decoder).toModel()

  /**
   * Builds the surrogate with fromModel first; the encoder only receives the surrogate, never the
   * model itself.
   */
  override fun serialize(encoder: Encoder, value: RelatedPerson) =
    surrogateSerializer.serialize(encoder, RelatedPersonSurrogate.fromModel(value))
}
