package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.QuestionnaireResponse
import dev.ohs.fhir.model.r4.surrogates.QuestionnaireResponseItemSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A structured set of questions and their answers. The questions are ordered and grouped into coherent subsets, corresponding to the structure of the grouping of the questionnaire being responded to.
*
* [QuestionnaireResponse](https://hl7.org/fhir/R4/questionnaireresponse.html)
*/
object QuestionnaireResponseItemSerializer : KSerializer<QuestionnaireResponse.Item> {
  /**
   * Lazy, so the generated surrogate serializer is only obtained when first needed.
   */
  internal val surrogateSerializer by lazy { QuestionnaireResponseItemSurrogate.serializer() }

  /**
   * Same elements as the surrogate descriptor, renamed to "Item".
   */
  override val descriptor: SerialDescriptor by lazy { SerialDescriptor("Item", surrogateSerializer.descriptor) }

  /**
   * Reads the surrogate shape, then toModel builds the Item; an exception thrown there propagates
   * out of deserialize.
   */
  override fun deserialize(decoder: Decoder): QuestionnaireResponse.Item =
    surrogateSerializer.deserialize(decoder).toModel()

  override fun serialize(encoder: Encoder, value: QuestionnaireResponse.Item) =
    surrogateSerializer.serialize(encoder, QuestionnaireResponseItemSurrogate.fromModel(value))
}
