package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Questionnaire
import dev.ohs.fhir.model.r4.surrogates.QuestionnaireSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A structured set of questions intended to guide the collection of answers from end-users. Questionnaires provide detailed control over order, presentation, phraseology and grouping to allow coherent, consistent data collection.
*
* [Questionnaire](https://hl7.org/fhir/R4/questionnaire.html)
*/
object QuestionnaireSerializer : KSerializer<Questionnaire> {
  /**
   * Initialized on first access.
   */
  internal val surrogateSerializer by lazy { QuestionnaireSurrogate.serializer() }

  /**
   * Reports the name "Questionnaire" and takes all element information from the surrogate's
   * descriptor.
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Questionnaire", surrogateSerializer.descriptor) }

  /**
   * Two steps: decode into the surrogate, then convert, so the model never sees raw decoder input.
   */
  override fun deserialize(decoder: Decoder): Questionnaire =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: Questionnaire) =
    surrogateSerializer.serialize(encoder, QuestionnaireSurrogate.fromModel(value))
}
