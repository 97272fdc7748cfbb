/*
 * Reads and writes ExplanationOfBenefit.Procedure through ExplanationOfBenefitProcedureSurrogate,
 * and works only with JSON. Decoding takes the whole JSON object, drops resourceType, passes the
 * object through FhirJsonTransformer.unflatten and then decodes the surrogate from it. Encoding
 * runs the other way: it encodes the surrogate to a JSON tree and passes that through
 * FhirJsonTransformer.flatten. Both directions share multiChoiceProperties, so changing that list
 * changes reading and writing alike.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.surrogates.ExplanationOfBenefitProcedureSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object ExplanationOfBenefitProcedureSerializer : KSerializer<ExplanationOfBenefit.Procedure> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitProcedureSurrogate.serializer() }

  /**
   * These property names are handed to both FhirJsonTransformer calls; this type lists only
   * "procedure".
   */
  private val multiChoiceProperties = buildList { add("procedure") }

  override val descriptor by lazy {
    SerialDescriptor(ExplanationOfBenefit.Procedure::class.simpleName.orEmpty(), surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Procedure {
    // Any non-JSON decoder fails here with an IllegalStateException, because the steps below need
    // the raw JSON tree.
    check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }
    val oldJsonObject =
      decoder.decodeJsonElement().jsonObject.toMutableMap().run {
        // resourceType is removed before unflattening, so neither the transformer nor the
        // surrogate ever sees that key.
        remove("resourceType")
        JsonObject(this)
      }
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(oldJsonObject, multiChoiceProperties)
    // decoder.json is used so the surrogate is decoded with the same Json configuration as the
    // caller.
    return decoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Procedure) {
    check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }
    val surrogate = ExplanationOfBenefitProcedureSurrogate.fromModel(value)
    val oldJsonObject =
      encoder.json
        .encodeToJsonElement(surrogateSerializer, surrogate)
        .jsonObject
    // The flattened object is written as one element, and no resourceType key is added on the way
    // out.
    val flattenedJsonObject = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    encoder.encodeJsonElement(flattenedJsonObject)
  }
}
