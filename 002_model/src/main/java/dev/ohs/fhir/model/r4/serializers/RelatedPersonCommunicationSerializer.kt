package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.RelatedPerson
import dev.ohs.fhir.model.r4.surrogates.RelatedPersonCommunicationSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Information about a person that is involved in the care for a patient, but who is not the target of healthcare, nor has a formal responsibility in the care process.
*
* [RelatedPerson](https://hl7.org/fhir/R4/relatedperson.html)
*/
object RelatedPersonCommunicationSerializer : KSerializer<RelatedPerson.Communication> {
  /**
   * Evaluated on first use only.
   */
  internal val surrogateSerializer by lazy { RelatedPersonCommunicationSurrogate.serializer() }

  /**
   * Named "Communication", the nested class's simple name, with the surrogate's elements
   * underneath.
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Communication", surrogateSerializer.descriptor) }

  /**
   * Decodes a RelatedPersonCommunicationSurrogate and converts it; exceptions from toModel
   * propagate to the caller.
   */
  override fun deserialize(decoder: Decoder): RelatedPerson.Communication =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: RelatedPerson.Communication) =
    surrogateSerializer.serialize(encoder, RelatedPersonCommunicationSurrogate.fromModel(value))
}
