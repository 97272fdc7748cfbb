/*
 * Reads and writes ExplanationOfBenefit.SupportingInfo through
 * ExplanationOfBenefitSupportingInfoSurrogate, and works only with JSON. On read, the full JSON
 * object is taken, resourceType is dropped, FhirJsonTransformer.unflatten rewrites the object
 * using multiChoiceProperties, and the surrogate is decoded and turned into the model. On write,
 * the surrogate is encoded to a tree, FhirJsonTransformer.flatten rewrites it with the same list,
 * and the result is emitted.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.FhirJsonTransformer
import dev.ohs.fhir.model.r4b.surrogates.ExplanationOfBenefitSupportingInfoSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object ExplanationOfBenefitSupportingInfoSerializer : KSerializer<ExplanationOfBenefit.SupportingInfo> {
  internal val surrogateSerializer by lazy { ExplanationOfBenefitSupportingInfoSurrogate.serializer() }

  /**
   * The two names "timing" and "value" are passed to both unflatten and flatten, so reading and
   * writing treat the same properties specially.
   */
  private val multiChoiceProperties = buildList {
    add("timing")
    add("value")
  }

  override val descriptor by lazy {
    SerialDescriptor(ExplanationOfBenefit.SupportingInfo::class.simpleName.orEmpty(), surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): ExplanationOfBenefit.SupportingInfo {
    // This check throws IllegalStateException for non-JSON decoders, since decodeJsonElement is
    // needed below.
    check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }
    val oldJsonObject =
      decoder.decodeJsonElement().jsonObject.toMutableMap().run {
        // resourceType is dropped first, so the transformer and the surrogate never see it.
        remove("resourceType")
        JsonObject(this)
      }
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(oldJsonObject, multiChoiceProperties)
    return decoder.json.decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject).toModel()
  }

  override fun serialize(encoder: Encoder, value: ExplanationOfBenefit.SupportingInfo) {
    // encoder.json is needed to build the intermediate tree, so only a JsonEncoder passes this
    // check.
    check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }
    val surrogate = ExplanationOfBenefitSupportingInfoSurrogate.fromModel(value)
    val oldJsonObject =
      encoder.json
        .encodeToJsonElement(surrogateSerializer, surrogate)
        .jsonObject
    val flattenedJsonObject = FhirJsonTransformer.flatten(oldJsonObject, multiChoiceProperties)
    encoder.encodeJsonElement(flattenedJsonObject)
  }
}
