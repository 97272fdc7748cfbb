/*
 * Serializes Questionnaire.Item.AnswerOption.Value by converting it to
 * QuestionnaireItemAnswerOptionValueSurrogate with fromModel and writing that. Decoding reads the
 * surrogate and converts it back with toModel. Both the surrogate serializer and the descriptor
 * are lazy.
 */
package dev.ohs.fhir.model.r4.serializers

import dev.ohs.fhir.model.r4.Questionnaire
import dev.ohs.fhir.model.r4.surrogates.QuestionnaireItemAnswerOptionValueSurrogate
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object QuestionnaireItemAnswerOptionValueSerializer :
  KSerializer<Questionnaire.Item.AnswerOption.Value> {
  internal val surrogateSerializer: KSerializer<QuestionnaireItemAnswerOptionValueSurrogate> by lazy {
    QuestionnaireItemAnswerOptionValueSurrogate.serializer()
  }

  @ExperimentalSerializationApi
  override val descriptor: SerialDescriptor by lazy {
    // The serial name is the short "Value", not the full nested type path. The field layout comes
    // from the surrogate's descriptor.
    SerialDescriptor("Value", surrogateSerializer.descriptor)
  }

  override fun serialize(
    encoder: Encoder,
    value: Questionnaire.Item.AnswerOption.Value,
  ) {
    surrogateSerializer.serialize(
      encoder,
      QuestionnaireItemAnswerOptionValueSurrogate.fromModel(value),
    )
  }

  override fun deserialize(decoder: Decoder): Questionnaire.Item.AnswerOption.Value {
    return surrogateSerializer.deserialize(decoder).toModel()
  }
}
