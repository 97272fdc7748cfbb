package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.QuestionnaireResponse
import dev.ohs.fhir.model.r4.surrogates.QuestionnaireResponseSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A structured set of questions and their answers. The questions are ordered and grouped into coherent subsets, corresponding to the structure of the grouping of the questionnaire being responded to.
*
* [QuestionnaireResponse](https://hl7.org/fhir/R4/questionnaireresponse.html)
*/
object QuestionnaireResponseSerializer : KSerializer<QuestionnaireResponse> {
  /**
   * Deferred until this serializer is first used.
   */
  internal val surrogateSerializer by lazy { QuestionnaireResponseSurrogate.serializer() }

  /**
   * Field layout comes from the surrogate; only the serial name differs.
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("QuestionnaireResponse", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): QuestionnaireResponse =
    surrogateSerializer.deserialize(decoder).toModel()

  /**
   * Writes the surrogate built by fromModel, so the output has the same shape that deserialize
   * reads back.
   */
  override fun serialize(encoder: Encoder, value: QuestionnaireResponse) =
    surrogateSerializer.serialize(encoder, QuestionnaireResponseSurrogate.fromModel(value))
}
