package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.QuestionnaireResponse
import dev.ohs.fhir.model.r4.surrogates.QuestionnaireResponseItemAnswerValueSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A structured set of questions and their answers. The questions are ordered and grouped into coherent subsets, corresponding to the structure of the grouping of the questionnaire being responded to.
*
* [QuestionnaireResponse](https://hl7.org/fhir/R4/questionnaireresponse.html)
*/
object QuestionnaireResponseItemAnswerValueSerializer : KSerializer<QuestionnaireResponse.Item.Answer.Value> {
  /**
   * Created on first access, not when this object is loaded.
   */
  internal val surrogateSerializer by lazy { QuestionnaireResponseItemAnswerValueSurrogate.serializer() }

  /**
   * Keeps the surrogate's element layout but reports the serial name "Value" to formats.
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Value", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): QuestionnaireResponse.Item.Answer.Value =
    surrogateSerializer.deserialize(decoder).toModel()

  /**
   * Converts to the surrogate before writing, so the surrogate class, not the model, decides which
   * fields are written.
   */
  override fun serialize(encoder: Encoder, value: QuestionnaireResponse.Item.Answer.Value) =
    surrogateSerializer.serialize(
      encoder,
      QuestionnaireResponseItemAnswerValueSurrogate.fromModel(value),
    )
}
