/*
 * Reads and writes ExplanationOfBenefit.Diagnosis as JSON through
 * ExplanationOfBenefitDiagnosisSurrogate. When decoding, it takes the raw object, drops
 * "resourceType", lets FhirJsonTransformer.unflatten reshape it with "diagnosis" marked as a
 * choice property, decodes the surrogate and maps it with toModel. Encoding runs the same path in
 * reverse: fromModel, encode to a tree, flatten, emit. Non-JSON encoders and decoders fail with an
 * error.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.surrogates.ExplanationOfBenefitDiagnosisSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object ExplanationOfBenefitDiagnosisSerializer : KSerializer<ExplanationOfBenefit.Diagnosis> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitDiagnosisSurrogate.serializer() }
  /**
   * The same list goes to both flatten and unflatten, so a value written here is reshaped back the
   * same way when read.
   */
  private val multiChoiceProperties = listOf("diagnosis")

  /**
   * The descriptor keeps the surrogate's structure under the serial name "Diagnosis" and is built
   * on first access.
   */
  override val descriptor by lazy { SerialDescriptor("Diagnosis", surrogateSerializer.descriptor) }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.Diagnosis {
    val jsonDecoder =
      decoder as? JsonDecoder ?: error("This serializer only supports JSON decoding")
    // The whole element is decoded in one step; jsonObject throws when the input is an array or a
    // primitive rather than an object.
    val jsonObject = jsonDecoder.decodeJsonElement().jsonObject.toMutableMap()
    // Absent keys make remove a no-op, so input with or without "resourceType" decodes alike.
    jsonObject.remove("resourceType")
    val flattenedJson = JsonObject(jsonObject)
    val unflattenedJson = FhirJsonTransformer.unflatten(flattenedJson, multiChoiceProperties)
    return jsonDecoder.json
      .decodeFromJsonElement(surrogateSerializer, unflattenedJson)
      .toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.Diagnosis) {
    val jsonEncoder = encoder as? JsonEncoder ?: error("This serializer only supports JSON encoding")
    val surrogate = ExplanationOfBenefitDiagnosisSurrogate.fromModel(value)
    val jsonElement = jsonEncoder.json.encodeToJsonElement(surrogateSerializer, surrogate)
    val flattenedJson =
      FhirJsonTransformer.flatten(jsonElement.jsonObject, multiChoiceProperties)
    jsonEncoder.encodeJsonElement(flattenedJson)
  }
}
