/*
 * Serializes EvidenceReport.CiteAs through EvidenceReportCiteAsSurrogate with no JSON reshaping.
 * Decoding yields a surrogate that toModel converts, and encoding converts with fromModel first
 * and then lets the surrogate's serializer write it.
 */
package dev.ohs.fhir.model.r4b.serializers

import dev.ohs.fhir.model.r4b.EvidenceReport
import dev.ohs.fhir.model.r4b.surrogates.EvidenceReportCiteAsSurrogate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EvidenceReportCiteAsSerializer : KSerializer<EvidenceReport.CiteAs> {
  internal val surrogateSerializer: KSerializer<EvidenceReportCiteAsSurrogate> by lazy {
    EvidenceReportCiteAsSurrogate.Companion.serializer()
  }

  override val descriptor: SerialDescriptor by lazy {
    SerialDescriptor(
      "CiteAs",
      surrogateSerializer.descriptor,
    )
  }

  override fun deserialize(decoder: Decoder): EvidenceReport.CiteAs =
    surrogateSerializer.deserialize(decoder).toModel()

  /**
   * Because the encoder is handed on unchanged, this works with any format the surrogate
   * serializer supports, not only JSON.
   */
  override fun serialize(
    encoder: Encoder,
    value: EvidenceReport.CiteAs
  ) {
    val surrogate = EvidenceReportCiteAsSurrogate.fromModel(value)

    surrogateSerializer.serialize(encoder, surrogate)
  }
}
