/*
 * Reads and writes MeasureReport.Group.Stratifier.Stratum.Component through JSON only, working on
 * a JsonObject so that choice properties can be reshaped around the surrogate's generated
 * serializer. On decode, "resourceType" is removed from the object, the object is unflattened and
 * then passed to the surrogate serializer before toModel. On encode, the surrogate from fromModel
 * becomes a JsonObject, which is flattened and written.
 */
package dev.ohs.fhir.model.r5.serializers

import dev.ohs.fhir.model.r5.FhirJsonTransformer
import dev.ohs.fhir.model.r5.MeasureReport
import dev.ohs.fhir.model.r5.surrogates.MeasureReportGroupStratifierStratumComponentSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object MeasureReportGroupStratifierStratumComponentSerializer : KSerializer<MeasureReport.Group.Stratifier.Stratum.Component> {
  internal val surrogateSerializer by lazy { MeasureReportGroupStratifierStratumComponentSurrogate.serializer() }
  // Choice-type properties that are flattened and unflattened in the JSON form
  private val multiChoiceProperties = listOf("value")

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor("Component", surrogateSerializer.descriptor)
  }

  override fun deserialize(decoder: Decoder): MeasureReport.Group.Stratifier.Stratum.Component {
    // Any decoder that is not a JSON decoder fails here with IllegalStateException, because the
    // reshaping below needs the raw JsonElement.
    check(decoder is JsonDecoder) { "This serializer only supports JSON decoding" }
    val jsonObject = decoder.decodeJsonElement().jsonObject.toMutableMap().apply {
      // This key is removed before unflattening, so a stray "resourceType" never reaches the
      // surrogate serializer.
      remove("resourceType")
    }.let { JsonObject(it) }
    val unflattenedJsonObject = FhirJsonTransformer.unflatten(jsonObject, multiChoiceProperties)
    return decoder.json
      .decodeFromJsonElement(surrogateSerializer, unflattenedJsonObject)
      .toModel()
  }

  override fun serialize(
    encoder: Encoder,
    value: MeasureReport.Group.Stratifier.Stratum.Component,
  ) {
    check(encoder is JsonEncoder) { "This serializer only supports JSON encoding" }
    val jsonObject = encoder.json
      .encodeToJsonElement(surrogateSerializer, MeasureReportGroupStratifierStratumComponentSurrogate.fromModel(value))
      .jsonObject
    val flattenJsonObject = FhirJsonTransformer.flatten(jsonObject, multiChoiceProperties)
    encoder.encodeJsonElement(flattenJsonObject)
  }
}
